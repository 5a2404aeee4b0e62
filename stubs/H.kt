// Stand-in for CameraX's surface processing types: settable future, surface edge, surface output.
package H

import androidx.concurrent.futures.CallbackToFutureAdapter

class o_2 { var p: CallbackToFutureAdapter.Completer<Any?>? = null }
class p_2
class q_2 { var l: CallbackToFutureAdapter.Completer<Any?>? = null }

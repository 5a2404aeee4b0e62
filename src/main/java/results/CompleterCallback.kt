/*
 * Forwards a success value or a failure straight into its completer.
 */
package results

import androidx.concurrent.futures.CallbackToFutureAdapter

class CompleterCallback(val completer: CallbackToFutureAdapter.Completer<Any?>, val runtime: Any?, val kind: Int, val flag: Boolean) {
  fun onSuccess(value: Any?) = completer.set(value)
  fun onFailure(error: Throwable) = completer.setException(error)
}

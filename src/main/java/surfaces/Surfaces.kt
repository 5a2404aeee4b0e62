/*
 * A capture callback that completes its completer with the capture result, next to two aliased
 * types.
 */
package surfaces

import androidx.concurrent.futures.CallbackToFutureAdapter
import base.CaptureControl

typealias ControlSession = M.d_2
typealias TextureViewPreview = M.w_2

class CaptureResultCallback(val completer: CallbackToFutureAdapter.Completer<Any?>, val control: CaptureControl) {
  fun onCaptureCompleted(result: Any?) = completer.set(result)
}

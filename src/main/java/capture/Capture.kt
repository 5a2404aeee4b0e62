/*
 * A resolver that completes a future with a fixed request id, and a handler for capture request
 * data.
 */
package capture

import completion.CompleterBinder
import completion.ResultCompleter
import device.CameraController

class BufferedImageQueue : base.ImageQueue

/** Resolves with the request id that the controller handed out. */
class CaptureResolver(val controller: CameraController, val requestId: Int, val kind: Int) : CompleterBinder {
  override fun bind(completer: ResultCompleter): Any? {
    completer.set(requestId)
    // The returned text only tags the future for debugging.
    return "Request $requestId"
  }
}

fun interface CaptureSessionHandler {
  fun handle(request: requests.CaptureRequestData)
}

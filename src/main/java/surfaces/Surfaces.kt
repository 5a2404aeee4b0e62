package surfaces

import base.CaptureControl

typealias ControlSession = M.d_2
typealias TextureViewPreview = M.w_2

class CaptureResultCallback(val completer: S.i_2, val control: CaptureControl) {
  fun onCaptureCompleted(result: Any?) = completer.a(result)
}

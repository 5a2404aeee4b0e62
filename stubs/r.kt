// Stand-in for camera2's capture session state callback and its wrapper.
package r

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface

class SessionStateCallback {
  val prepared = ArrayList<Surface?>()
  fun onSurfacePrepared(session: CameraCaptureSession?, surface: Surface?) { prepared.add(surface) }
}

class f_2(val a: SessionStateCallback)

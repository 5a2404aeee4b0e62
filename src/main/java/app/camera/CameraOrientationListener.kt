/*
 * Turns each orientation reading in degrees into a Surface rotation and stores it on the camera,
 * so the camera's output follows how the device is held.
 */
package app.camera

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface
import com.rncamerakit.CKCamera

/** Keeps the camera's target rotation in step with the device's orientation. */
class CameraOrientationListener(val camera: CKCamera, context: Context) : OrientationEventListener(context) {
  override fun onOrientationChanged(orientation: Int) {
    if (orientation == ORIENTATION_UNKNOWN) return
    // Rotation runs opposite to the device angle: a reading of 90 falls in 45..134 and gives
    // ROTATION_270, while 315..359 and 0..44 both reach ROTATION_0.
    camera.targetRotation =
      when (orientation) {
        in 45..134 -> Surface.ROTATION_270
        in 135..224 -> Surface.ROTATION_180
        in 225..314 -> Surface.ROTATION_90
        else -> Surface.ROTATION_0
      }
  }
}

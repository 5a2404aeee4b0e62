/*
 * Turns pinch gestures into camera zoom. onScaleBegin stores the current zoom in camera.y and the
 * starting span in camera.z_3. onScale then scales y by how far the span has changed, so it
 * depends on a begin call that returned true.
 */
package app.camera

import android.view.ScaleGestureDetector

import com.rncamerakit.CKCamera

import x.q0_2

class ZoomGestureListener(val camera: CKCamera) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
  override fun onScale(detector: ScaleGestureDetector): Boolean {
    // Zoom is off when camera.t is "off"; returning true still consumes the event.
    if (camera.t == "off") return true
    val lifecycleCamera = camera.b ?: return true
    // Example: y 0.4, start span 200 and current span 300 give scale 1.5 and a request of 0.6 to
    // camera.d.
    val scale = detector.currentSpan / camera.z_3
    val linearZoom = camera.d(lifecycleCamera, (camera.y * scale))
    val cameraAdapter = lifecycleCamera.c
    val zoomState = cameraAdapter.s.b.j().d() as q0_2?
    if (linearZoom != (zoomState?.c() ?: -1)) {
      // The camera control is updated only while camera.w is null, but camera.f always gets the
      // new value.
      if (camera.w == null) {
        cameraAdapter.r.c(linearZoom.toFloat())
      }
      camera.f(linearZoom)
    }

    return true
  }

  override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
    camera.b?.let { lifecycleCamera ->
      lifecycleCamera.c.s?.let { cameraInfo ->
        cameraInfo.b.j()?.let { zoomData ->
          (zoomData.d() as q0_2?)?.let { zoomState ->
            camera.y = zoomState.c()
            camera.z_3 = detector.currentSpan
            return true
          }
        }
      }
    }
    // Returning false makes the detector ignore this pinch when there is no camera or zoom state.
    return false
  }
}

/*
 * Handles touches on the camera preview: events other than a finger lift go to the scale detector,
 * and a lift starts tap-to-focus. The tap is mapped onto the preview surface and sent as a
 * metering point to the camera's control. A 150-pixel square around the touch is then drawn on the
 * camera's focus view for one second.
 */
package app.camera

import D4.o5_2

import M.n_2

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.rncamerakit.CKCamera

import x.X_2
import x.w_2

class TouchFocusListener(
  val scaleDetector: ScaleGestureDetector,
  val camera: CKCamera,
) : View.OnTouchListener {
  override fun onTouch(view: View?, event: MotionEvent): Boolean {
    // Returning the detector's result keeps pinch gestures working; only ACTION_UP is treated as a
    // tap.
    if (event.action != MotionEvent.ACTION_UP) return scaleDetector.onTouchEvent(event)
    val rawX = event.x
    val rawY = event.y

    val factory = camera.g_2.meteringPointFactory
    val surfaceFactory = factory as n_2
    val coords = floatArrayOf(rawX, rawY)
    // map view coordinates onto the preview surface; without a transform the factory's fallback point is used
    val surfacePoint: PointF
    // The matrix is read and applied inside a block synchronized on the factory.
    synchronized(surfaceFactory) {
      val matrix = surfaceFactory.d
      if (matrix == null) {
        surfacePoint = n_2.e
      } else {
        matrix.mapPoints(coords)
        surfacePoint = PointF(coords[0], coords[1])
      }
    }
    val point = X_2()
    point.a = surfacePoint.x
    point.b = surfacePoint.y
    point.c = factory.a
    val meteringPoint = w_2(point)

    // When camera.s is "off", the point's a field is set to 0 before it is sent.
    if (camera.s == "off") meteringPoint.a = 0L

    // With no camera in b, focusing is skipped but the rectangle is still drawn.
    camera.b?.let {
      val cameraControl = it.c.r
      cameraControl?.a(w_2(meteringPoint))
    }
    val size = 75f
    val rect =
      RectF(
        rawX - size,
        rawY - size,
        rawX + size,
        rawY + size,
      )

    val focusView = camera.h_2
    val rects = focusView.rects
    rects.clear()
    rects.addAll(o5_2.c(rect))
    focusView.invalidate()
    // The delayed clear empties the list as it is at that moment, including rectangles from a
    // later tap.
    focusView.postDelayed(
      {
        focusView.rects.clear()
        focusView.invalidate()
      },
      1000L,
    )
    return true
  }
}

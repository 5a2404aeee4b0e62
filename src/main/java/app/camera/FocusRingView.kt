/*
 * Draws each rectangle in rects as a 5-pixel green stroke on every draw pass; callers fill or
 * clear rects and then call invalidate to show the change.
 */
package app.camera

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import com.facebook.react.uimanager.P_2

import java.util.ArrayList

class FocusRingView(r: P_2?) : View(r) {
  val rects = ArrayList<RectF>()

  val paint =
    Paint().apply {
      style = Paint.Style.STROKE
      color = r!!.getColor(android.R.color.holo_green_light)
      strokeWidth = 5f
    }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    for (rect in rects) {
      canvas.drawRect(rect, paint)
    }
  }
}

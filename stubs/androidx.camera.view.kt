// Stand-in for CameraX's PreviewView: a view with a metering point factory that follows its size.
package androidx.camera.view

import android.content.Context
import android.graphics.Matrix
import android.widget.FrameLayout

class PreviewView(context: Context) : FrameLayout(context) {
  val meteringPointFactory = M.n_2()

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Maps view pixels to 0..1 by size alone, unlike CameraX's factory, which also follows the
    // preview's crop and rotation.
    meteringPointFactory.d = Matrix().apply { setScale(1f / w, 1f / h) }
  }
}

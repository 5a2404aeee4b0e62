// Stand-in for CameraX's zoom control, metering point factory and preview view implementations.
package M

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.util.Size
import android.view.SurfaceView
import androidx.concurrent.futures.CallbackToFutureAdapter
import concurrency.ExecutorProvider
import executor.SerialExecutor
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class d_2(val b: Any, executor: Executor) {
  val executor = SerialExecutor(executor)
  var a = false
  val e = q.A0_2()
  val f: Any = q.z0_2(Rect(0, 0, 4000, 3000))
  val g = androidx.lifecycle.A_2().apply { value = D.b_2.e(e) }
  fun e(state: D.b_2) { g.value = state }
}

class n_2 {
  var d: Matrix? = null
  val a = 0.15f
  companion object {
    @JvmField val e = PointF(2f, 2f)
  }
}

fun interface g {
  fun a()
}

class SurfaceState(val h: u_2) {
  var a: Size? = null
  var b: core.FrameSurfaceRequest? = null
  var d: g? = null
  var f = false
  var g = false

  fun a() {
    b?.willNotProvideSurface()
    b = null
  }

  /** Hands the holder's surface to the waiting request once one exists. */
  fun b(): Boolean {
    val request = b
    val surface = h.e.holder.surface
    // No size check is made here. CameraX's SurfaceView implementation, by contrast, only provides
    // the surface once the surface's size matches the request's resolution.
    if (request == null || surface == null || !surface.isValid) return false
    b = null
    request.provideSurface(surface, ExecutorProvider.direct()) { d?.a() }
    f = true
    return true
  }
}

class u_2(context: Context) {
  val e = SurfaceView(context)
  val f = SurfaceState(this)
}

class w_2(val surfaceRequest: core.FrameSurfaceRequest) {
  val k = AtomicReference<CallbackToFutureAdapter.Completer<Any?>?>()
}

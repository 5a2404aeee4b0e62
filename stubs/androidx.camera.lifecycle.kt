// Stand-in for CameraX's camera-lifecycle: the process camera provider and the bound camera; no camera device behind it.
package androidx.camera.lifecycle

import android.content.Context
import app.camera.CallbackDispatcher
import app.camera.impl.CameraCallbackDispatcher
import camera.CameraRuntime
import com.google.common.util.concurrent.ListenableFuture
import concurrency.ExecutorProvider
import concurrency.FutureAdapter
import futures.CompletedFuture
import futures.FutureUtils

class d_2(val runtime: CameraRuntime) {
  val a = Any()

  /**
   * Takes no lifecycle owner or camera selector, unlike CameraX's bindToLifecycle, and builds a
   * fresh control with no camera device behind it.
   */
  fun bindToLifecycle(vararg useCases: Any): LifecycleCamera {
    val control = q.l_2()
    control.i.a = true
    control.h.d = true
    return LifecycleCamera(CameraAdapter(control, CameraInfo(control)), useCases.toList())
  }

  companion object {
    @JvmStatic fun getInstance(context: Context): ListenableFuture<Any?> {
      val runtime = CameraRuntime(context)
      val provider = d_2(runtime)
      val init = FutureAdapter.getFuture(CameraCallbackDispatcher(provider, 9, runtime))
      return FutureUtils.transform(
        init,
        { CompletedFuture(0, CallbackDispatcher(0, c_2(0, provider)).apply_3(it)) },
        ExecutorProvider.direct(),
      )
    }
  }
}

class c_2(val kind: Int, val value: Any?) : (Any?) -> Any? {
  override fun invoke(p1: Any?) = if (kind == 1) (value as CameraRuntime).initialize() else value
}

class LifecycleCamera(val c: CameraAdapter, val useCases: List<Any>)

class CameraAdapter(val r: q.l_2, val s: CameraInfo)

class CameraInfo(val b: q.l_2)

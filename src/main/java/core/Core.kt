/*
 * Frame surface requests. Each request carries its resolution and transform, completes a future
 * through a completer captured at construction, and records the surface and release callback a
 * provider supplies, or that no surface came.
 */
package core

import android.util.Size
import android.view.Surface
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.ProcessorOutput
import camera.TransformInfo
import camera.TransformationListener
import functional.ValueConsumer
import java.util.concurrent.Executor

class OutputSpec(val yuv: Boolean) {
  fun supportsYuv() = yuv
}

class OutputEvent(val output: ProcessorOutput)

/** A camera's request for a surface of [resolution]; the provider hands one over with a release callback. */
class FrameSurfaceRequest(
  val resolution: Size,
  val isPrimary: Boolean = true,
  val outputSpec: OutputSpec = OutputSpec(false),
  val transform: TransformInfo = TransformInfo(false),
) {
  lateinit var completer: CallbackToFutureAdapter.Completer<Any?>
  /**
   * getFuture runs the lambda at once, so completer is set before anything can use it.
   */
  val future = CallbackToFutureAdapter.getFuture { completer = it; "SurfaceRequest" }
  var surface: Surface? = null
  var releaseCallback: ValueConsumer<Any?>? = null
  var willNotProvide = false

  fun willNotProvideSurface(): Boolean {
    // True exactly when no surface has been provided, and the flag keeps that answer.
    willNotProvide = surface == null
    return willNotProvide
  }

  /**
   * The listener receives the fixed transform once, on the given executor.
   */
  fun setTransformationListener(executor: Executor, listener: TransformationListener) =
    executor.execute { listener.onTransformationUpdate(transform) }

  fun provideSurface(surface: Surface?, executor: Executor, callback: ValueConsumer<Any?>) {
    this.surface = surface
    // The callback is wrapped so it always runs on the provider's executor, not on the thread that
    // releases.
    releaseCallback = ValueConsumer { executor.execute { callback.accept(it) } }
  }
}

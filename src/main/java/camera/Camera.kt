/*
 * Camera start-up, processor outputs and input-surface release. The runtime builds its start-up
 * future through a dispatcher, and InitTask settles the completer by checking for any camera
 * feature. ProcessorOutput keeps the executor and listener that come with its surface so that
 * close can notify them later.
 */
package camera

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.impl.CameraCallbackDispatcher
import app.tasks.DispatchRunnable
import com.google.common.util.concurrent.ListenableFuture
import concurrency.ExecutorProvider
import concurrency.FutureAdapter
import functional.ValueConsumer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

typealias GlSurfaceProcessor = processing.GlSurfaceProcessor
typealias SurfaceRequestHandle = core.FrameSurfaceRequest
typealias MeteringAction = x.w_2

/** CameraX's runtime: it initialises once a camera is found. */
class CameraRuntime(val context: Context) {
  /**
   * A direct executor runs each task on the calling thread.
   */
  val executor: Executor = ExecutorProvider.direct()
  var initialized = false

  /**
   * A context that is not an Activity is passed on as null.
   */
  fun initialize(): ListenableFuture<Any?> = FutureAdapter.getFuture(CameraCallbackDispatcher(this, 20, context as? Activity))
}

class InitTask(
  val runtime: CameraRuntime,
  val activity: Activity?,
  val executor: Executor,
  val attempt: Int,
  val completer: CallbackToFutureAdapter.Completer<Any?>,
  val startTime: Long,
) : Runnable {
  override fun run() {
    // FEATURE_CAMERA_ANY covers front, back and external cameras, so one camera of any kind is
    // enough.
    if (runtime.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
      runtime.initialized = true
      completer.set(null)
    } else {
      // Callers see an IllegalStateException, and the message travels in its cause.
      completer.setException(IllegalStateException(RuntimeException("No camera is available on this device.")))
    }
  }
}

class OutputSurface

class PendingRequest(val quality: Int, val rotation: Int, val completer: CallbackToFutureAdapter.Completer<Any?>)

class TransformInfo(val yuvInput: Boolean)

fun interface TransformationListener {
  fun onTransformationUpdate(info: TransformInfo)
}

/** An output of a surface processor; closing it tells its listener on the listener's executor. */
class ProcessorOutput(val surface: Surface = Surface(SurfaceTexture(0))) {
  /**
   * Atomic, so a listener set on one thread is visible to close on another.
   */
  val listener = AtomicReference<ValueConsumer<Any?>>()
  var executor: Executor? = null

  fun getSurface(executor: Executor, listener: ValueConsumer<Any?>): Surface {
    this.executor = executor
    this.listener.set(listener)
    return surface
  }

  fun close() {
    // Until getSurface has been called there is no executor, and close does nothing.
    executor?.execute(DispatchRunnable(this, 5, listener))
  }
}

/** Releases an input surface and its texture once the camera is done with it. */
open class SurfaceReleaseCallback(
  val processor: GlSurfaceProcessor,
  val request: core.FrameSurfaceRequest?,
  val texture: SurfaceTexture,
  val surface: Surface,
) : ValueConsumer<Any?> {
  override fun accept(value: Any?) {
    // Clearing the listener first stops frame callbacks from reaching a texture that is being
    // released.
    texture.setOnFrameAvailableListener(null)
    texture.release()
    surface.release()
    // Each run lowers the count by one, so it must run exactly once for each surface provided.
    processor.inputSurfaceCount--
  }
}

class ImageQueueProxy : base.ImageQueue

class RequestSurface : base.TrackedSurface()

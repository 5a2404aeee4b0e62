/*
 * Frame processing. Each task for a processor is wrapped with a fallback and posted to the
 * processor's executor, surface requests and snapshots go in as dispatch tasks, and every new
 * frame answers all waiting snapshots with null.
 */
package processing

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import app.tasks.DispatchRunnable
import camera.PendingRequest
import camera.ProcessorOutput
import completion.CompleterBinder
import completion.ResultCompleter
import core.FrameSurfaceRequest
import functional.ValueConsumer
import gl.GlRenderer
import java.util.concurrent.Executor

typealias DeferredTask = camera.MultiTask

/** Draws camera frames through the GL renderer into its output surfaces, on the GL thread. */
open class GlSurfaceProcessor : SurfaceTexture.OnFrameAvailableListener {
  val renderer = GlRenderer()
  /**
   * Bound to the main looper, so every task posted through glExecutor runs on the main thread in
   * the order it was posted.
   */
  val glHandler = Handler(Looper.getMainLooper())
  val glExecutor = Executor { glHandler.post(it) }
  var active = true
  var inputSurfaceCount = 0
  val pendingRequests = ArrayList<PendingRequest>()
  val outputSurfaces = HashMap<ProcessorOutput, Surface>()

  /**
   * Subclasses override this to choose another wrapper kind; the wrapped task is still posted to
   * glExecutor.
   */
  open fun submit(task: Runnable, fallback: Runnable) = glExecutor.execute(DeferredTask(this, task, fallback, 0))

  fun onSurfaceRequested(request: FrameSurfaceRequest) = submit(DispatchRunnable(this, 4, request), com.facebook.react.devsupport.f_2(2))

  /** Each frame is drawn; pending snapshots are then answered. */
  override fun onFrameAvailable(texture: SurfaceTexture) {
    renderer.frames++
    pendingRequests.forEach { it.completer.set(null) }
    pendingRequests.clear()
  }
}

class SnapshotResolver(val processor: GlSurfaceProcessor, val quality: Int, val rotation: Int) : CompleterBinder {
  override fun bind(completer: ResultCompleter): Any? {
    // The request is only queued here, and its completer stays open until a later step sets it.
    processor.submit(DispatchRunnable(processor, 2, PendingRequest(quality, rotation, completer)), com.facebook.react.devsupport.f_2(2))
    return "DefaultSurfaceProcessor#snapshot"
  }
}

class CompleterConsumer(val kind: Int, val completer: ResultCompleter) : ValueConsumer<Any?> {
  override fun accept(value: Any?) {
    // Sets the completer with whatever value arrives, including null.
    completer.set(value)
  }
}

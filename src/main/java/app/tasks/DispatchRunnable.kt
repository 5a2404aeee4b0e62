/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores a target, an
 * integer kind and an argument, and run() switches on the kind, casts both values to the types
 * that branch expects and performs the action. The number a caller passes picks the branch, so a
 * target or argument of the wrong type fails with a ClassCastException when run() executes, not
 * when the runnable is built. Branches share no state beyond the objects they are handed, and any
 * kind outside 0 to 28 falls to the camera request branch at the end.
 */
package app.tasks

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.Surface

import androidx.appcompat.app.n_2
import androidx.room.r_2
import androidx.work.impl.workers.ConstraintTrackingWorker

import app.camera.CameraOrientationListener
import app.camera.R
import app.camera.TouchFocusListener
import app.camera.ZoomGestureListener
import app.camera.impl.CameraCallbackDispatcher
import callbacks.OutputEventCallback
import camera.GlSurfaceProcessor
import camera.PendingRequest
import camera.ProcessorOutput
import camera.SurfaceReleaseCallback
import capture.CaptureResolver
import capture.CaptureSessionHandler
import concurrent.CompleterFuture
import concurrent.ResultCompleter
import constraints.ConstraintController
import core.FrameSurfaceRequest
import core.OutputEvent
import coroutines.ResultSource
import device.CameraController
import dual.DualSurfaceProcessor
import dual.DualSurfaceReleaseCallback
import errors.ConstraintsUnmetException
import events.ReactViewEvent
import execution.ForegroundUpdater
import fonts.FontCallback
import functional.ValueConsumer
import futures.CancelledState
import futures.SettableResult
import gl.GlChecks
import listenable.ObservableFuture
import model.WorkId
import pipeline.PreviewBridge
import pipeline.SurfaceNode
import requests.CaptureRequestData
import concurrency.ExecutorProvider
import concurrency.FutureAdapter
import support.ReactUiHelper
import taskflow.BackgroundTask
import taskflow.TaskContinuation
import trackers.ConstraintTracker
import usecase.UseCaseEntry
import work.WorkProcessor
import work.WorkRunner

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.modules.blob.BlobCollector
import com.facebook.react.modules.blob.BlobModule
import com.facebook.react.runtime.ReactHostImpl
import com.google.android.material.datepicker.E_2
import com.rncamerakit.CKCamera
import com.swmansion.rnscreens.gamma.tabs.TabScreen
import com.swmansion.rnscreens.gamma.tabs.image.b

import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class DispatchRunnable(
  @JvmField val target: Any?,
  @JvmField val kind: Int,
  @JvmField val argument: Any?,
) : Runnable {
  /**
   * Stores the completer as target and the camera as argument with kind 29. No branch matches 29,
   * so run() takes the else branch, which reads the two values back in this swapped order.
   */
  constructor(camera: CameraController, completer: ResultCompleter<*>) : this(completer, 29, camera)
  override fun run() {
    when (this.kind) {
      0 -> {
        val completer = this.target as ResultCompleter<Any?>
        val future = this.argument as CompleterFuture<*>
        // The completer is settled with null first, and only then is the future cancelled, with
        // interruption allowed.
        completer.set(null)
        future.cancel(true)
      }
      1 -> {
        val cameraView = this.target as CKCamera
        val reactContext = cameraView.a
        val providerFuture = this.argument as ProviderFuture<*>
        try {
          // get() blocks until the provider future finishes. A failure surfaces here as an
          // exception, and the catch below ends the branch.
          cameraView.l = providerFuture.get() as androidx.camera.lifecycle.d_2
        } catch (error: Exception) {
          val errorMessage =
            error.cause?.cause?.message ?: error.cause?.message ?: error.message ?: "Camera initialization failed"
          Log.e("CameraKit", "Camera initialization failed: $errorMessage", error)

          val surfaceId = ReactUiHelper.getSurfaceId(reactContext)
          val dispatcher = ReactUiHelper.getEventDispatcher(reactContext, cameraView.id)
          // Without a dispatcher the failure is only logged, and no event reaches the React side.
          if (dispatcher != null) {
            dispatcher.a(ReactViewEvent(surfaceId, cameraView.id, errorMessage, 0, false))
          }
          // Returning here skips the listener setup below, so a failed initialization leaves the
          // view without orientation or touch handling.
          return
        }
        val orientationListener = CameraOrientationListener(cameraView, cameraView.context)
        cameraView.f = orientationListener
        orientationListener.enable()
        // A single touch listener receives a scale detector wired to the zoom listener, so both
        // pinches and taps pass through TouchFocusListener.
        cameraView.g_2.setOnTouchListener(TouchFocusListener(ScaleGestureDetector(cameraView.context, ZoomGestureListener(cameraView)), cameraView))
        cameraView.b()
      }
      2 -> {
        val processor = this.target as GlSurfaceProcessor
        val request = this.argument as PendingRequest
        // Kind 2 only queues the request; nothing else is done with it here.
        processor.pendingRequests.add(request)
      }
      3 -> {
        val processor = this.target as GlSurfaceProcessor
        val output = this.argument as ProcessorOutput
        // The callback lets the output report events back to this processor. The surface is then
        // registered with the renderer and recorded under its output, so it can be looked up by
        // output later.
        val surface = output.getSurface(processor.glExecutor, OutputEventCallback(processor, 1, output))
        processor.renderer.registerOutputSurface(surface)
        processor.outputSurfaces[output] = surface
      }
      4 -> {
        val processor = this.target as GlSurfaceProcessor
        val request = this.argument as FrameSurfaceRequest
        processor.inputSurfaceCount++
        val renderer = processor.renderer
        // The renderer must be initialized and this code must be on its GL thread before a texture
        // is created, because the SurfaceTexture is bound to the renderer's texture id.
        GlChecks.checkInitialized(renderer.initialized, true)
        GlChecks.checkGlThread(renderer.glThread)
        val textureId = renderer.textureId
        val texture = SurfaceTexture(textureId)
        val resolution = request.resolution
        // The buffer size follows the requested resolution; for example, a 1920x1080 request gives
        // 1920x1080 frame buffers.
        texture.setDefaultBufferSize(resolution.width, resolution.height)
        val surface = Surface(texture)
        val executor = processor.glExecutor
        // Transformation updates and the release callback both run on the GL executor. The release
        // callback receives the texture and surface it is responsible for.
        request.setTransformationListener(executor, CameraCallbackDispatcher(processor, 2, request))
        request.provideSurface(surface, executor, SurfaceReleaseCallback(processor, request, texture, surface))
        // Frame-available callbacks go to the processor through the GL handler, so handling stays
        // on that thread.
        texture.setOnFrameAvailableListener(processor, processor.glHandler)
      }
      5 -> {
        val output = this.target as ProcessorOutput
        // The consumer is read from the reference at run time, so whichever consumer is stored at
        // that moment receives the event. An empty reference fails at the non-null cast.
        val consumerRef = this.argument as AtomicReference<*>
        (consumerRef.get() as ValueConsumer<Any?>).accept(OutputEvent(output))
      }
      6 -> {
        BlobCollector.a(this.target as ReactApplicationContext, this.argument as BlobModule)
      }
      7 -> {
        val processor = this.target as DualSurfaceProcessor
        val request = this.argument as FrameSurfaceRequest
        processor.inputSurfaceCount++
        val renderer = processor.renderer
        val isPrimary = request.isPrimary
        val resolution = request.resolution
        GlChecks.checkInitialized(renderer.initialized, true)
        GlChecks.checkGlThread(renderer.glThread)
        // Primary requests use the renderer's primary texture id and all others use the secondary
        // one. For example, a request with isPrimary false binds secondaryTextureId.
        val textureId = if (isPrimary) renderer.primaryTextureId else renderer.secondaryTextureId
        val texture = SurfaceTexture(textureId)
        texture.setDefaultBufferSize(resolution.width, resolution.height)
        val surface = Surface(texture)
        request.provideSurface(surface, processor.glExecutor, DualSurfaceReleaseCallback(processor, texture, surface))
        // Only the secondary texture gets a frame-available listener, so new secondary frames
        // trigger the processor's callback but primary frames do not. The primary texture is only
        // stored.
        if (isPrimary) processor.primaryTexture = texture else {
          processor.secondaryTexture = texture
          texture.setOnFrameAvailableListener(processor, processor.glHandler)
        }
      }
      8 -> {
        val processor = this.target as DualSurfaceProcessor
        val output = this.argument as ProcessorOutput
        // Differs from kind 3 only in the processor type and the number passed to the callback.
        val surface = output.getSurface(processor.glExecutor, OutputEventCallback(processor, 2, output))
        processor.renderer.registerOutputSurface(surface)
        processor.outputSurfaces[output] = surface
      }
      9 -> {
        val forwarder = this.target as SurfaceRequestForwarder
        val request = this.argument as FrameSurfaceRequest
        (forwarder.node as SurfaceNode).surfaceListener.onSurfaceRequested(request)
      }
      10 -> {
        val bridge = this.target as PreviewBridge
        val request = this.argument as FrameSurfaceRequest
        val current = bridge.pendingRequest
        // The comparison is by identity. The pending request and surface are cleared only when
        // this exact request is still pending, so a different pending request is left in place.
        if (current != null && current === request) {
          bridge.pendingRequest = null
          bridge.pendingSurface = null
        }
        val session = bridge.session
        // The session is closed and dropped whether or not the request matched.
        if (session != null) {
          session.close()
          bridge.session = null
        }
      }
      11 -> {
        (this.target as WorkProcessor).onExecuted(this.argument as WorkId, false)
      }
      12 -> {
        val runner = this.target as WorkRunner
        val future = this.argument as ObservableFuture<*>
        // Carries cancellation across: if the runner's result is already cancelled, the observed
        // future is cancelled too. Otherwise this branch does nothing.
        if (runner.resultFuture.value is CancelledState) {
          future.cancel(true)
        }
      }
      13 -> {
        val command = this.argument as Runnable
        // Lowering the priority is best effort; the command runs either way.
        try {
          // Android treats larger values as lower priority. The change applies to whichever thread
          // runs this and remains after the command returns.
          android.os.Process.setThreadPriority(10)
        } catch (ignored: Throwable) {
        }
        command.run()
      }
      14 -> {
        val controllers = this.target as List<*>
        val tracker = this.argument as ConstraintTracker<*>
        // For each controller, the tracker's state is read fresh and then passed to the update
        // call. An empty list does nothing.
        for (item in controllers) {
          val controller = item as ConstraintController<Any?>
          val state = tracker.currentState
          controller.currentValue = state
          controller.updateCallback(controller.callback, state)
        }
      }
      15 -> {
        val executor = this.target as n_2
        val command = this.argument as Runnable
        try {
          // The finally block ensures executor.a() runs after the command even when the command
          // throws; the exception still propagates afterward.
          command.run()
        } finally {
          executor.a()
        }
      }
      16 -> {
        val command = this.target as Runnable
        val executor = this.argument as r_2
        try {
          command.run()
        } finally {
          // Same order as kind 15, with target and argument swapped.
          executor.a()
        }
      }
      17 -> {
        val updater = this.target as ForegroundUpdater
        val future = this.argument as SettableResult<Any?>
        // If the updater's future is already cancelled, the result is cancelled. Otherwise the
        // result is chained to the worker's foreground-info future and completes when that future
        // does.
        if (updater.future.value is CancelledState) future.cancel(true) else future.setFuture(updater.worker.getForegroundInfoAsync())
      }
      18 -> {
        val picker = this.target as com.google.android.material.datepicker.g
        val dateText = this.argument as String
        val layout = picker.a
        val dateFormat = picker.c
        val context = layout.context
        val header = context.getString(R.string.mtrl_picker_invalid_format)
        val useFormat = context.getString(R.string.mtrl_picker_invalid_format_use)
        // Spaces in the entered text become non-breaking spaces, so "1 2 2020" cannot wrap between
        // its parts in the error text.
        val useText = String.format(useFormat, dateText.replace(' ', '\u00a0'))
        val exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example)
        val nowMillis = E_2.f().timeInMillis
        // The example line formats the time from E_2.f() with the picker's own date format and
        // applies the same space replacement.
        val exampleText = String.format(exampleFormat, dateFormat.format(Date(nowMillis)).replace(' ', '\u00a0'))
        // The header, the use line and the example line go into one error, separated by
        // newlines.
        layout.setError(header + "\n" + useText + "\n" + exampleText)
        picker.a()
      }
      19 -> {
        b(this.target as TabScreen, this.argument as Drawable)
      }
      20 -> {
        (this.target as FontCallback).deliverTypeface(this.argument as Typeface)
      }
      21 -> {
        val worker = this.target as ConstraintTrackingWorker
        val innerFuture = this.argument as ObservableFuture<*>
        // The flag check and the setting of e happen together under worker.c. If d is set, e fails
        // with ConstraintsUnmetException; otherwise e follows innerFuture.
        synchronized(worker.c) {
          if (worker.d) {
            val future = worker.e
            future.setException(ConstraintsUnmetException())
          } else {
            worker.e.setFuture(innerFuture)
          }
        }
      }
      22 -> {
        val host = this.target as ReactHostImpl
        val task = this.argument as BackgroundTask<*>
        val error = task.getError()
        // checkNotNull throws IllegalStateException with this message when the task carries no
        // error.
        host.e(checkNotNull(error) { "Required value was null." })
      }
      23 -> {
        val callable = this.target as Callable<*>
        val source = this.argument as ResultSource<Any?>
        // The continuation completes source from the task that the callable returns.
        val continuation = TaskContinuation(source, 0)
        try {
          val task = callable.call() as BackgroundTask<Any?>
          // Under the task's lock, a finished task runs the continuation at once; otherwise the
          // continuation is queued. This way a completion that happens between the check and the
          // add cannot be missed.
          synchronized(task.lock) { if (task.isComplete) continuation.then(task) else task.continuations.add(continuation) }
        } catch (cancelled: CancellationException) {
          source.setCancelled()
        } catch (error: Exception) {
          source.setError(error)
        }
      }
      24 -> {
        app.notifee.core.database.a_2.g(this.target as app.notifee.core.database.a_2, this.argument as List<String>)
      }
      25 -> {
        app.notifee.core.database.a_2.a(this.target as app.notifee.core.database.a_2, this.argument as String)
      }
      26 -> {
        (this.target as CaptureSessionHandler).handle(this.argument as CaptureRequestData)
      }
      27 -> {
        MessageQueueThreadImpl.a(this.target as SimpleSettableFuture<Any?>, this.argument as Callable<Any?>)
      }
      28 -> {
        val controller = this.target as CameraController
        val entry = this.argument as UseCaseEntry
        // The entry is removed from both the attached set and the state map, which keeps the two
        // in step.
        val registry = controller.useCaseRegistry
        (registry.attached as HashSet<Any?>).remove(entry)
        (registry.attachedStates as ArrayMap<Any?, Any?>).remove(entry)
      }
      else -> {
        // Handles kind 29 from the secondary constructor, and also any other unlisted kind.
        val controller = this.argument as CameraController
        val completer = this.target as ResultCompleter<Any?>
        // A new request id is drawn on each run. A future from CaptureResolver for that id is then
        // propagated into the completer on a direct executor, with true as the first argument.
        val requestId = controller.nextRequestId()
        FuturePropagation.propagate(true, FutureAdapter.getFuture(CaptureResolver(controller, requestId, 2)), completer, ExecutorProvider.direct())
      }
    }
  }
}

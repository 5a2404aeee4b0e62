/*
 * Packs many small camera, rendering and notification callbacks into one object that holds two
 * captured values and an integer kind. The onAvailable, apply, then and bind methods switch on
 * kind to decide how to cast first and second and what to do with them. The transformation,
 * cancellation and completion methods ignore kind and always use one behaviour. The object must be
 * built with the kind that matches the method that will be invoked, because a mismatched pair of
 * values fails with a ClassCastException at the first cast.
 */
package app.camera.impl

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.Surface
import androidx.swiperefreshlayout.widget.k_2
import app.notifee.core.BlockStateBroadcastReceiver
import app.notifee.core.interfaces.MethodCallResult
import app.notifee.core.model.NotificationModel
import async.ObservableFuture
import base.CaptureControl
import base.CaptureRequestConfig
import base.ClosedSurfaceException
import base.ImageQueue
import base.ImageQueueListener
import base.TrackedSurface
import callbacks.ResultListener
import camera.CameraRuntime
import camera.ImageQueueProxy
import camera.InitTask
import camera.MeteringAction
import camera.OutputSurface
import camera.RequestSurface
import camera.SurfaceRequestHandle
import camera.TransformInfo
import camera.TransformationListener
import cancellation.CancelListener
import capture.BufferedImageQueue
import completion.CompleterBinder
import completion.PendingCompletion
import completion.ResultCompleter
import concurrency.ExecutorProvider
import concurrency.FutureAdapter
import control.Cancellable
import executor.SerialExecutor
import functions.BoundFunction
import futures.AsyncTransform
import futures.CallbackRunner
import futures.ChainedFuture
import futures.CompletedFuture
import futures.FutureUtils
import futures.TimedResolver
import gl.GlChecks
import gl.InputFormat
import logging.DebugLog
import payload.NotificationPayload
import processing.CompleterConsumer
import processing.DeferredTask
import processing.GlSurfaceProcessor
import processing.SnapshotResolver
import render.EffectProcessor
import results.CompleterCallback
import session.CaptureSessionBase
import session.FlashController
import session.FocusController
import still.CaptureUseCase
import still.PictureTaker
import surfaces.CaptureResultCallback
import surfaces.ControlSession
import surfaces.TextureViewPreview
import zoom.ZoomValue
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object holding two captured values; [kind] selects
 * which behaviour each callback method performs.
 */
class CameraCallbackDispatcher(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : k_2,
    CompleterBinder,
    TransformationListener,
    AsyncTransform,
    CancelListener,
    MethodCallResult<Any?>,
    TaskContinuation,
    ImageQueueListener {

    /**
     * Kind 1 makes bind submit a deferred initialisation task to this GL processor for the given
     * output.
     */
    constructor(processor: GlSurfaceProcessor, output: OutputSurface) : this(processor, 1, output)

    /**
     * Kind 3 is the same binding as kind 1, but for an effect processor.
     */
    constructor(processor: EffectProcessor, output: OutputSurface) : this(processor, 3, output)

    /**
     * The session argument is not stored; only the control and the callback list are kept, under
     * kind 5, so bind can register a capture result callback and record it in the list.
     */
    constructor(session: ControlSession, control: CaptureControl, callbacks: ArrayList<*>) : this(control, 5, callbacks)

    /**
     * Ignores the queue argument and passes the stored queue instead: the proxy for kind 21 and
     * the buffered queue for any other kind. The listener therefore always receives the wrapper,
     * not the raw queue.
     */
    override fun onAvailable(queue: ImageQueue) {
        when (kind) {
            21 -> {
                val proxy = first as ImageQueueProxy
                val listener = second as ImageQueueListener
                listener.onAvailable(proxy)
            }

            else -> {
                val buffered = first as BufferedImageQueue
                val listener = second as ImageQueueListener
                listener.onAvailable(buffered)
            }
        }
    }

    /**
     * Kinds 4, 13 and 15 ignore the input o, while the default branch treats o as the resolved
     * list of surfaces.
     */
    override fun apply(o: Any?): ObservableFuture {
        return when (kind) {
            4 -> {
                val pictureTaker = first as PictureTaker
                val stages = second as ArrayList<*>
                val function = pictureTaker.function as BoundFunction
                // Both quality and rotation come from stages[0] only, so an empty stage list
                // throws IndexOutOfBoundsException before any option is read.
                val options = (stages[0] as CaptureRequestConfig).options
                val qualityOption = CaptureRequestConfig.QUALITY_OPTION
                // The value 100 survives only when retrieveOption throws IllegalArgumentException,
                // which the catch treats as the option being unset.
                var qualityValue: Any? = 100
                try {
                    qualityValue = options.retrieveOption(qualityOption)
                } catch (e: IllegalArgumentException) {
                    // option not set: keep the default
                }
                // A value that is present but null passes the lookup, and requireNonNull then
                // throws NullPointerException.
                val quality = qualityValue as Int?
                Objects.requireNonNull(quality)
                val qualityInt: Int = quality!!
                val rotationOptions = (stages[0] as CaptureRequestConfig).options
                val rotationOption = CaptureRequestConfig.ROTATION_OPTION
                // Rotation follows the same pattern as quality, falling back to 0 when the option
                // is unset.
                var rotationValue: Any? = 0
                try {
                    rotationValue = rotationOptions.retrieveOption(rotationOption)
                } catch (e: IllegalArgumentException) {
                    // option not set: keep the default
                }
                val rotation = rotationValue as Int?
                Objects.requireNonNull(rotation)
                val rotationInt: Int = rotation!!
                val pipeline = (function.target as CaptureUseCase).pipeline
                val future: ObservableFuture
                // Without a pipeline, the failure is returned as a CompletedFuture that carries
                // the exception rather than being thrown. Callers therefore see the error through
                // the future.
                if (pipeline != null) {
                    val processor = pipeline.processor as GlSurfaceProcessor
                    future = FutureUtils.wrap(
                        FutureAdapter.getFuture(SnapshotResolver(processor, qualityInt, rotationInt)),
                    )
                } else {
                    val e = Exception("Failed to take picture: pipeline is not ready.")
                    future = CompletedFuture(1, e)
                }
                future
            }

            13 -> {
                val pending = first as androidx.appcompat.app.d_2
                val surface: TrackedSurface = second as RequestSurface
                // The branch's future is whatever pending.l() returns, and it is obtained only
                // after pending.a() has run and the surface has been closed.
                pending.a()
                surface.close()
                pending.l()
            }

            15 -> {
                val flash = first as FlashController
                val completion = second as PendingCompletion?
                val toMillis = TimeUnit.SECONDS.toMillis(3L)
                val scheduler: ScheduledExecutorService = flash.scheduler
                FutureAdapter.getFuture(TimedResolver(completion, scheduler, toMillis, 1))
            }

            else -> {
                val session = first as CaptureSessionBase?
                val deferrableSurfaces = second as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val list = o as List<Surface?>
                DebugLog.debug(
                    "SyncCaptureSessionBase",
                    "[" + session + "] getSurface done with results: " + list,
                )
                val future: CompletedFuture
                // The checks run in order: empty first, then null. For example, [s1, null, s3]
                // fails with a ClosedSurfaceException that names deferrableSurfaces[1], and only
                // the first null is reported.
                if (list.isEmpty()) {
                    val e = IllegalArgumentException("Unable to open capture session without surfaces")
                    future = CompletedFuture(1, e)
                } else if (list.contains(null)) {
                    val closed = ClosedSurfaceException(
                        "Surface closed",
                        deferrableSurfaces[list.indexOf(null)] as TrackedSurface,
                    )
                    future = CompletedFuture(1, closed)
                } else {
                    future = FutureUtils.immediate(list)
                }
                future
            }
        }
    }

    /**
     * The shader format is chosen from the output spec and the transform info.
     */
    override fun onTransformationUpdate(info: TransformInfo) {
        val processor = first as GlSurfaceProcessor
        val request = second as SurfaceRequestHandle
        val format: InputFormat
        // YUV is selected only when the output spec supports it and the update reports YUV input;
        // every other combination uses DEFAULT.
        if (request.outputSpec.supportsYuv() && info.yuvInput) {
            format = InputFormat.YUV
        } else {
            format = InputFormat.DEFAULT
        }
        val renderer = processor.renderer
        // These checks run before any renderer state is touched, so the update must arrive on the
        // renderer's GL thread after initialisation.
        GlChecks.checkInitialized(renderer.initialized, true)
        GlChecks.checkGlThread(renderer.glThread)
        // Shaders are reloaded only on a real format change, for example DEFAULT to YUV. A
        // repeated update with the same format does nothing.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format
            renderer.loadShaders(renderer.shaderConfig)
        }
    }

    /**
     * Both kinds pass the task on to c_2.a together with the stored pair. Kind 11 uses the
     * overload that takes a NotificationModel and a Bundle.
     */
    override fun then(task: PendingTask): Any? {
        return when (kind) {
            11 -> app.notifee.core.c_2.a(first as NotificationModel?, second as Bundle?, task)
            else -> app.notifee.core.c_2.a(
                first as NotificationPayload?,
                second as ResultCompleter?,
                task,
            )
        }
    }

    /**
     * Each kind starts its asynchronous work and hands it the completer. The returned string only
     * names the operation and is not the result.
     */
    override fun bind(completer: ResultCompleter): Any? {
        when (kind) {
            1 -> {
                val processor = first as GlSurfaceProcessor
                val output = second as OutputSurface?
                processor.submit(
                    DeferredTask(processor, output, completer),
                    com.facebook.react.devsupport.f_2(2),
                )
                return "Init GlRenderer"
            }

            3 -> {
                val processor = first as EffectProcessor
                val output = second as OutputSurface?
                processor.submit(
                    DeferredTask(processor, output, completer),
                    com.facebook.react.devsupport.f_2(2),
                )
                return "Init GlRenderer"
            }

            5 -> {
                val control = first as CaptureControl
                // The callback is added to the shared list before it is registered with the
                // control. Its results are delivered on a direct executor.
                val callbacks = second as ArrayList<Any?>
                val callback = CaptureResultCallback(completer, control)
                callbacks.add(callback)
                control.addCallback(ExecutorProvider.direct(), callback)
                return "waitForCaptureResult"
            }

            6 -> {
                val preview = first as TextureViewPreview
                val surface = second as Surface?
                DebugLog.debug("TextureViewImpl", "Surface set on Preview.")
                // The provide-surface outcome is delivered to CompleterConsumer on a direct
                // executor, which settles the completer.
                preview.surfaceRequest.provideSurface(
                    surface,
                    ExecutorProvider.direct(),
                    CompleterConsumer(2, completer),
                )
                return "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]"
            }

            9 -> {
                val provider = first as androidx.camera.lifecycle.d_2
                val runtime = second as CameraRuntime?
                synchronized(provider.a) {
                    // Starting from an already completed empty future makes the init step run
                    // through the transform on a direct executor. CompleterCallback then receives
                    // the outcome.
                    val start = ChainedFuture.from(CompletedFuture.EMPTY)
                    val initStep = androidx.camera.lifecycle.c_2(1, runtime)
                    val chain = FutureUtils.transform(start, BoundFunction(9, initStep), ExecutorProvider.direct())
                    val callback = CompleterCallback(completer, runtime, 6, false)
                    val executor = ExecutorProvider.direct()
                    chain.addListener(CallbackRunner(chain, 0, callback), executor)
                }
                return "ProcessCameraProvider-initializeCameraX"
            }

            14 -> {
                val flash = first as FlashController?
                val reference = second as AtomicReference<*>?
                ExecutorProvider.mainThread().execute(DeferredTask(flash, reference, completer, 12))
                return "OnScreenFlashStart"
            }

            16 -> {
                val focus = first as FocusController
                val action = second as MeteringAction?
                focus.executor.execute(DeferredTask(focus, completer, action, 13))
                return "startFocusAndMetering"
            }

            18 -> {
                val session = first as ControlSession
                val zoomValue = second as ZoomValue?
                (session.executor as SerialExecutor).execute(DeferredTask(session, completer, zoomValue, 14))
                return "setZoomRatio"
            }

            20 -> {
                val runtime = first as CameraRuntime
                val activity = second as Activity?
                val executor: Executor = runtime.executor
                // The timestamp is taken at bind time, before the task is queued, and is handed to
                // InitTask together with the runtime's executor.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(InitTask(runtime, activity, executor, 1, completer, elapsedRealtime))
                return "CameraX initInternal"
            }

            else -> {
                // The default branch starts no work.
                val request = first as SurfaceRequestHandle
                @Suppress("UNCHECKED_CAST")
                (second as AtomicReference<Any?>).set(completer)
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }
        }
    }

    /**
     * Cancels the operation first and only then runs the follow-up; an exception from cancel
     * prevents the follow-up from running.
     */
    override fun onCancel() {
        val operation = first as Cancellable
        val onCancelled = second as androidx.fragment.app.c_2
        operation.cancel()
        onCancelled.run()
    }

    /**
     * The result is cast to Bundle before forwarding, so any non-Bundle, non-null result throws
     * ClassCastException here.
     */
    override fun onComplete(e: Exception?, o: Any?) {
        BlockStateBroadcastReceiver.a(
            first as ResultCompleter?,
            second as ResultListener?,
            e,
            o as Bundle?,
        )
    }
}

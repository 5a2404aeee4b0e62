/*
 * Robolectric tests for camera control: focus and metering, zoom, screen flash, exposure waits,
 * still capture, start-up, session surfaces and picture taking. Most tests build controls from the
 * q classes, drive them with dispatchers chosen by kind, and assert on the futures and fields left
 * behind. Where posted work matters, the main looper is idled explicitly.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.view.Surface
import android.graphics.SurfaceTexture
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.impl.CameraCallbackDispatcher
import app.tasks.DispatchRunnable
import base.CaptureControl
import base.CaptureRequestConfig
import base.ClosedSurfaceException
import base.Options
import camera.MultiTask
import camera.RequestSurface
import concurrency.FutureAdapter
import device.CameraController
import futures.CompletedFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import processing.GlSurfaceProcessor
import x.X_2
import x.w_2
import still.CapturePipeline
import still.CaptureUseCase
import still.PictureTaker

/**
 * Blocks until the future finishes, then returns null on success or the unwrapped cause on
 * failure; cancellation is not caught.
 */
fun error(future: Future<*>) = try { future.get(); null } catch (e: ExecutionException) { e.cause }

/** A completer from the adapter, with the future that it completes. */
fun completer(): Pair<CallbackToFutureAdapter.Completer<Any?>, Future<*>> {
  lateinit var c: CallbackToFutureAdapter.Completer<Any?>
  // getFuture runs the lambda before it returns, so c is already assigned when the pair is built.
  return CallbackToFutureAdapter.getFuture { c = it; "test" }.let { c to it }
}

@RunWith(RobolectricTestRunner::class)
class CameraControlTest {

  private fun point(at: Float) = w_2(X_2().apply { a = at; b = at; c = 0.1f })

  /**
   * Sets h.d and i.a, the two flags that focusAndMetering and zoomRatio turn on before they expect
   * success.
   */
  private fun active() = q.l_2().apply { h.d = true; i.a = true }

  @Test
  fun focusAndMetering() {
    val control = q.l_2()
    // Before h.d is set, the call fails with an A_2 whose a is 3.
    assertEquals(3, (error(control.a(point(0.5f))) as P1.A_2).a)
    control.h.d = true
    // With h.d set, a point at 2 fails with IllegalArgumentException.
    assertTrue(error(control.a(point(2f))) is IllegalArgumentException)
    val first = control.a(point(0.5f))
    val second = control.a(w_2(point(0.5f)).apply { a = 0L })
    // Starting a second request cancels the first with this message, while the second, whose a is
    // zero, stays pending.
    assertEquals("Cancelled by another startFocusAndMetering()", error(first)!!.message)
    assertFalse(second.isDone)
    assertTrue(control.h.afTriggered)
    assertEquals(null, control.h.i)
    // After that request, i is null and j is due between 4900 and 5000 ms ahead.
    assertTrue(control.h.j!!.getDelay(TimeUnit.MILLISECONDS) in 4900..5000)
    control.a(point(0.5f))
    // The next default request sets i more than 4000 ms ahead.
    assertTrue(control.h.i!!.getDelay(TimeUnit.MILLISECONDS) > 4000)
    control.onCaptureResult("focused")
    // One capture result leaves exactly one entry in p_3.
    assertEquals(1, control.h.p_3.size)
    val noAf = q.l_2(q.Characteristics(mapOf(CameraCharacteristics.CONTROL_MAX_REGIONS_AE to 1))).apply { h.d = true }
    noAf.a(point(0.5f))
    assertFalse(noAf.h.afTriggered)
    // With only the AE region count supplied, AF must not be triggered and l must be set.
    assertTrue(noAf.h.l)
  }

  @Test
  fun zoomRatio() {
    val control = q.l_2()
    control.i.e.a = 2f
    // With e.a at 2 and i.a unset, asking for 3 fails with an A_2 whose a is 3.
    assertEquals(3, (error(control.c(3f)) as P1.A_2).a)
    // After the failure the value read back is still 1.
    assertEquals(1f, (control.j().d() as x.q0_2).c())
    control.i.a = true
    control.c(3f).get()
    assertEquals(3f, (control.i.f as q.z0_2).b)
    // Once i.a is true the request for 3 succeeds, 3 is stored in i.f, and updateId becomes 1.
    assertEquals(1L, control.updateId)
  }

  @Test
  fun screenFlash() {
    val flash = q.L_2()
    var done = false
    val future = FutureAdapter.getFuture(CameraCallbackDispatcher(flash, 14, AtomicReference(D.j_2 { done = true })))
    // Idling runs the posted work, so both the future and the callback finish.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(future.isDone && done)
    // The deadline lands between 2000 and 3000 ms ahead of now.
    assertTrue(flash.d.deadline - System.currentTimeMillis() in 2000..3000)
    // Kind 15 passes the given future's value through.
    assertEquals("x", CameraCallbackDispatcher(flash, 15, CompletedFuture(0, "x")).apply(null).get())
  }

  @Test
  fun exposureWait() {
    val control = active()
    val session = q.G_2(control, Executors.newSingleThreadScheduledExecutor(), 1_000_000L)
    val wait = CallbackDispatcher(0, session)
    assertSame(CompletedFuture.EMPTY, wait.apply(null))
    // Null and false both return the shared EMPTY future without waiting.
    assertSame(CompletedFuture.EMPTY, wait.apply(false))
    val result = CallbackDispatcher(0, q.G_2(control, session.c, 3_000_000_000L)).apply(true)
    // With true, one callback stays registered until a capture result arrives.
    assertEquals(1, control.b.b.size)
    control.onCaptureResult("converged")
    assertEquals("converged", result.get())
    // The result completes the future with its value and removes the callback.
    assertTrue(control.b.b.isEmpty())
    // With no result coming, the first session's future completes with null inside the one-second
    // get.
    assertEquals(null, wait.apply(true).get(1, TimeUnit.SECONDS))
  }

  @Test
  fun stillCapture() {
    val control = active()
    // Kind 23 on an active control completes with 1L.
    assertEquals(1L, CallbackToFutureAdapter.getFuture(CallbackDispatcher(23, control)).get())
    val state = q.CaptureState()
    val ae = CallbackToFutureAdapter.getFuture(CallbackDispatcher(26, q.B_2(control, state)))
    // Kind 26 sets state.b and completes at once.
    assertTrue(state.b && ae.isDone)
    val pipeline = q.G_2(control, Executors.newSingleThreadScheduledExecutor(), 0L)
    pipeline.i.d.deadline = 5L
    val post = CallbackToFutureAdapter.getFuture(CallbackDispatcher(27, q.D_2(pipeline)))
    // Kind 27 clears a deadline of 5 to 0 and completes.
    assertTrue(post.isDone && pipeline.i.d.deadline == 0L)
    // attachCompleter returns submitStillCapture as its tag.
    assertEquals("submitStillCapture", CallbackDispatcher(pipeline, q.O_2()).attachCompleter(completer().first))
    val capture = CaptureControl()
    val callbacks = ArrayList<Any?>()
    FutureAdapter.getFuture(CameraCallbackDispatcher(control.i, capture, callbacks))
    // The capture control's callbacks must match the list the dispatcher filled, in order.
    assertEquals(callbacks, capture.callbacks.keys.toList())
    val callback = z.j_2()
    MultiTask(control, pipeline.c, callback, 11).run()
    // Kind 11 registers the callback in control.z_3 with pipeline.c as its value.
    assertTrue(callback in control.z_3.b && control.z_3.c[callback] === pipeline.c)
    val state2 = r.SessionStateCallback()
    val surface = Surface(SurfaceTexture(0))
    MultiTask(r.f_2(state2), null, surface, 15).run()
    // Kind 15 records the surface as prepared on the state callback.
    assertEquals(listOf(surface), state2.prepared)
    val (a, b) = CompletedFuture(0, 1) to CompletedFuture(0, 2)
    val monitor = M5.e_2().apply { this.b.addAll(listOf(a, b, a)) }
    MultiTask(monitor, q.j_2(), a, 16).run()
    // Kind 16 removes only the first a, which leaves b and then a.
    assertEquals(listOf(b, a), monitor.b)
    val info = q.w_2()
    CallbackDispatcher(0, info).h("open")
    // Calling h with open must store it in info.a.
    assertEquals("open", info.a)
  }

  @Test
  fun cameraStartUp() {
    val (started, done) = completer()
    val cancelled = CompletedFuture(0, null)
    DispatchRunnable(started, 0, cancelled).run()
    assertTrue(done.isDone)
    val controller = CameraController()
    val entry = usecase.UseCaseEntry()
    controller.useCaseRegistry.attached.add(entry)
    controller.useCaseRegistry.attachedStates[entry] = "on"
    DispatchRunnable(controller, 28, entry).run()
    // Kind 28 removes the entry from both the attached set and the state map.
    assertTrue(controller.useCaseRegistry.attached.isEmpty() && controller.useCaseRegistry.attachedStates.isEmpty())
    val (request, requested) = completer()
    DispatchRunnable(controller, request).run()
    // The two-argument runnable completes the request with the controller's first id, which is 1.
    assertEquals(1, requested.get())
    val settable = H.o_2()
    CallbackDispatcher(3, settable).attachCompleter(request)
    val output = H.q_2()
    CallbackDispatcher(4, output).attachCompleter(request)
    val view = M.w_2(core.FrameSurfaceRequest(android.util.Size(1, 1)))
    CallbackDispatcher(6, view).attachCompleter(request)
    // Each target must hold the very completer it was given.
    assertTrue(settable.p === request && output.l === request && view.k.get() === request)
  }

  @Test
  fun sessionSurfaces() {
    val surfaces = arrayListOf(RequestSurface(), RequestSurface())
    val open = CameraCallbackDispatcher(null, 0, surfaces)
    // An empty surface list fails with IllegalArgumentException.
    assertTrue(error(open.apply(emptyList<Surface>())) is IllegalArgumentException)
    val s = Surface(SurfaceTexture(0))
    // A null in the list fails with ClosedSurfaceException naming the request surface at the same
    // position, here the second.
    assertSame(surfaces[1], (error(open.apply(listOf(s, null))) as ClosedSurfaceException).surface)
    // Valid surfaces come back in the same order.
    assertEquals(listOf(s, s), open.apply(listOf(s, s)).get())
    val pending = androidx.appcompat.app.d_2()
    CameraCallbackDispatcher(pending, 13, surfaces[0]).apply(null)
    // Kind 13 closes the surface and leaves pending unpaused.
    assertTrue(surfaces[0].closed && !pending.paused)
    val reference = AtomicReference<Any?>()
    val (c, _) = completer()
    CameraCallbackDispatcher(core.FrameSurfaceRequest(android.util.Size(1, 1)), 0, reference).bind(c)
    // bind stores the completer in the reference.
    assertSame(c, reference.get())
  }

  @Test
  fun takePicture() {
    val processor = GlSurfaceProcessor()
    val config = CaptureRequestConfig(Options(emptyMap()))
    val taker = PictureTaker(CallbackDispatcher(0, CaptureUseCase(CapturePipeline(processor))))
    CameraCallbackDispatcher(taker, 4, arrayListOf(config)).apply(null)
    // submit posts to glExecutor, which uses the main looper's handler, so the looper must be
    // idled before the pending request exists.
    shadowOf(Looper.getMainLooper()).idle()
    val request = processor.pendingRequests.single()
    assertEquals(100, request.quality)
    // With empty options, quality comes out as 100 and rotation as 0.
    assertEquals(0, request.rotation)
    val none = PictureTaker(CallbackDispatcher(0, CaptureUseCase(null)))
    // Without a pipeline, the capture fails with this message.
    assertEquals("Failed to take picture: pipeline is not ready.", error(CameraCallbackDispatcher(none, 4, arrayListOf(config)).apply(null))!!.message)
  }
}

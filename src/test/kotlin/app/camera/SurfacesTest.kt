/*
 * Runs the dispatch wrappers CameraCallbackDispatcher, DispatchRunnable and MultiTask directly
 * against GL processors, preview holders, a preview bridge and image queues, then checks what each
 * target recorded. The integer passed to a wrapper picks which action it performs on its target,
 * so one wrapper class drives many different operations. Work that the processors post to the main
 * looper only lands after idle, which is why many checks follow an idle call.
 */
package app.camera

import android.graphics.SurfaceTexture
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.lifecycle.C_2
import app.camera.impl.CameraCallbackDispatcher
import app.tasks.DispatchRunnable
import app.tasks.SurfaceRequestForwarder
import base.ImageQueueListener
import camera.*
import capture.BufferedImageQueue
import concurrency.FutureAdapter
import core.FrameSurfaceRequest
import core.OutputSpec
import dual.DualSurfaceProcessor
import gl.InputFormat
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pipeline.PreviewBridge
import pipeline.SurfaceNode
import processing.GlSurfaceProcessor
import render.EffectProcessor

@RunWith(RobolectricTestRunner::class)
class SurfacesTest {
  private fun idle() = shadowOf(Looper.getMainLooper()).idle()
  private val sz = Size(4, 3)

  @Test
  fun glProcessor() {
    val p = GlSurfaceProcessor(); val e = EffectProcessor()
    val c = FutureAdapter.getFuture(CameraCallbackDispatcher(p, OutputSurface()))
    val c3 = FutureAdapter.getFuture(CameraCallbackDispatcher(e, OutputSurface()))
    // Both renderers are started by posted work, so the two futures are done only after the main
    // looper idles.
    idle()
    assertTrue(p.renderer.initialized && e.renderer.initialized && c.isDone && c3.isDone)
    // For this request, built with true flags and a TransformInfo, action 4 gives it a surface and
    // switches the renderer to YUV input.
    val r = FrameSurfaceRequest(sz, true, OutputSpec(true), TransformInfo(true))
    DispatchRunnable(p, 4, r).run()
    idle()
    assertNotNull(r.surface)
    assertEquals(InputFormat.YUV, p.renderer.inputFormat)
    // After this transformation update, shaderLoads reads 2.
    CameraCallbackDispatcher(p, 2, r).onTransformationUpdate(TransformInfo(true))
    assertEquals(2, p.renderer.shaderLoads)
    // An update carrying a default request sets the input format back to DEFAULT.
    CameraCallbackDispatcher(p, 2, FrameSurfaceRequest(sz)).onTransformationUpdate(TransformInfo(true))
    assertEquals(InputFormat.DEFAULT, p.renderer.inputFormat)
    val o = ProcessorOutput()
    // Action 3 registers the output's surface with the renderer. Closing the output and idling
    // removes it again.
    DispatchRunnable(p, 3, o).run()
    assertTrue(o.surface in p.renderer.outputs)
    o.close(); idle()
    assertTrue(p.renderer.outputs.isEmpty())
    // completer returns a completer together with the future it settles. The pending request built
    // on it is done only once a frame arrives.
    val (s, shot) = completer()
    DispatchRunnable(p, 2, PendingRequest(100, 0, s)).run()
    p.onFrameAvailable(SurfaceTexture(0))
    assertTrue(shot.isDone)
  }

  @Test
  fun dualProcessor() {
    val d = DualSurfaceProcessor().apply { renderer.e(null) }
    // A default request leaves the secondary texture unset. Passing false as the second argument
    // makes action 7 create both textures and the surface.
    DispatchRunnable(d, 7, FrameSurfaceRequest(sz)).run()
    assertNull(d.secondaryTexture)
    val r = FrameSurfaceRequest(sz, false)
    DispatchRunnable(d, 7, r).run()
    assertTrue(d.primaryTexture != null && d.secondaryTexture != null && r.surface != null)
    val o = ProcessorOutput()
    // Action 8 adds the output's surface to the dual renderer.
    DispatchRunnable(d, 8, o).run()
    assertTrue(o.surface in d.renderer.outputs)
  }

  @Test
  fun previewSurfaces() {
    val r = FrameSurfaceRequest(sz); val s = Surface(SurfaceTexture(0))
    val c = FutureAdapter.getFuture(CameraCallbackDispatcher(M.w_2(r), 6, s))
    // Releasing the request with result 7 settles the dispatcher's future with that same 7.
    r.releaseCallback!!.accept(7)
    assertEquals(7, c.get())
    val t = a1.t_2(); val h = H.p_2()
    // Action 2 stores h in t.a under the entry's key, 1.
    MultiTask(t, h, mapOf(1 to 2).entries.first(), 2).run()
    assertSame(h, t.a[1])
    val v = M.u_2(RuntimeEnvironment.getApplication()); val q = FrameSurfaceRequest(sz)
    // Action 5 leaves q waiting in v.f.b.
    MultiTask(v, q, M.g {}, 5).run()
    assertSame(q, v.f.b)
    // Once g is set, the next action 5 marks both q and q2 as not provided, completes q2's future
    // and clears b.
    v.f.g = true
    val q2 = FrameSurfaceRequest(sz)
    MultiTask(v, q2, M.g {}, 5).run()
    assertTrue(q.willNotProvide && q2.willNotProvide && q2.future.isDone && v.f.b == null)
    val p = GlSurfaceProcessor().apply { renderer.e(null) }
    // Forwarding q to a SurfaceNode over a GL processor gives q a surface after idle.
    DispatchRunnable(SurfaceRequestForwarder(SurfaceNode(p)), 9, q).run(); idle()
    assertNotNull(q.surface)
    var n = 0
    val b = PreviewBridge().apply { pendingRequest = q; session = AutoCloseable { n++ } }
    // A request other than the pending one closes the session, so n becomes 1, but q stays
    // pending.
    DispatchRunnable(b, 10, r).run()
    assertSame(q, b.pendingRequest)
    b.session = AutoCloseable { n++ }
    // The matching request closes the second session, so n becomes 2, and both fields are cleared.
    DispatchRunnable(b, 10, q).run()
    assertTrue(b.pendingRequest == null && b.session == null && n == 2)
    val got = ArrayList<Any>(); val l = ImageQueueListener { got.add(it) }
    val x = ImageQueueProxy(); val y = BufferedImageQueue()
    // The listener receives the dispatcher's own queue, not the argument. So the first call adds x
    // and the second adds y.
    CameraCallbackDispatcher(x, 21, l).onAvailable(y)
    CameraCallbackDispatcher(y, 0, l).onAvailable(x)
    assertEquals(listOf(x, y), got)
  }

  @Test
  fun replaceSource() {
    val o = L5.B_2(); val a = C_2(); val b = C_2()
    // With no previous source, action 17 makes o.b follow a, so a's value reaches it.
    MultiTask(o, null, a, 17).run()
    a.value = 1
    assertEquals(1, o.b.value)
    // Switching from a to b detaches a. b's 2 arrives, but a's later 3 does not.
    MultiTask(o, a, b, 17).run()
    b.value = 2; a.value = 3
    assertEquals(2, o.b.value)
  }
}

/*
 * Drives the camera screen under Robolectric. Each camera test first calls start, which builds
 * MainActivity and takes its CKCamera. The test then feeds that camera scans, taps, pinches,
 * animator callbacks or orientation changes, and checks the camera's fields and the React events
 * it sent. Sent events are read back from the dispatcher that camera.a holds. This only works
 * after start has run the activity setup and drained the main looper. The last two tests stand
 * alone: one covers the event classes directly, the other the theme's dark-mode check.
 */
package app.camera

import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import app.theme.ThemeUtils
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.EventDispatcher
import com.rncamerakit.BarcodeFrame
import com.rncamerakit.CKCamera
import com.rncamerakit.CodeFormat
import events.ReactViewEvent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import w5.Code
import x.f0_2

@RunWith(RobolectricTestRunner::class)
class CameraScreenTest {
  private val looper get() = shadowOf(Looper.getMainLooper())

  /**
   * Starts the screen with or without the camera feature and returns the camera, ready to take
   * touches and scans.
   */
  private fun start(hasCamera: Boolean = true): CKCamera {
    // This must come before buildActivity. With the flag false, setup sends the error event that
    // failedStartSendsTheDeepestMessage checks, and f and b are never set.
    shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, hasCamera)
    val camera = Robolectric.buildActivity(MainActivity::class.java).setup().get().camera
    // Runs whatever setup posted to the main looper, so that work has finished before any test
    // inspects the camera.
    looper.idle()
    // Gives g_2 a fixed 1000 by 1000 size before any touch or scan frame is fed in.
    camera.g_2.layout(0, 0, 1000, 1000)
    return camera
  }

  private fun events(camera: CKCamera) = camera.a.eventDispatcher.events

  /**
   * Builds a scanned code from a format number and a value. Its box defaults to Rect(10, 10, 20,
   * 20), and passing null gives a code with no box.
   */
  private fun code(format: Int, value: String, box: Rect? = Rect(10, 10, 20, 20)) = w5.a_2(Code(format, value), box)

  /**
   * After a normal start, l, f and b are all non-null. The println only logs them.
   */
  @Test
  fun startBindsTheCamera() {
    val camera = start()
    assertNotNull(camera.l)
    assertNotNull(camera.f)
    assertNotNull(camera.b)
    println("camera start: provider ${camera.l}, orientation listener ${camera.f}, bound use cases ${camera.b!!.useCases}")
  }

  /**
   * Without the camera feature, start sends exactly one topError event, tagged with the camera's
   * id, and f and b stay null.
   */
  @Test
  fun failedStartSendsTheDeepestMessage() {
    val camera = start(hasCamera = false)
    val event = events(camera).single()
    assertEquals("topError", event.getEventName())
    assertEquals(camera.id, event.viewTag)
    assertEquals("No camera is available on this device.", event.getEventData()!!["errorMessage"])
    assertNull(camera.f)
    assertNull(camera.b)
  }

  @Test
  fun barcodesPassFormatsFrameAndThrottle() {
    val camera = start()
    val scan = camera.b!!.useCases[0] as ScanThrottle
    camera.F = listOf(CodeFormat.QR, CodeFormat.UNKNOWN)
    // With F set, the ean code is dropped and exactly one event is sent. That event carries odd,
    // the first code the filter keeps, and qr, later in the list, adds nothing.
    val image = f0_2(100, 100, listOf(code(32, "ean"), code(8192, "odd"), code(256, "qr")))
    scan.analyze(image)
    // analyze closes the image it was given.
    assertTrue(image.closed)
    assertEquals("odd", events(camera).single().getEventData()!!["codeStringValue"])
    camera.F = null
    // Clearing F would let late through, but this scan comes too soon after the last one, so the
    // event count stays at 1.
    scan.analyze(f0_2(100, 100, listOf(code(256, "late"))))
    assertEquals(1, events(camera).size)
    // Zeroing lastScanTime lifts the throttle for the scans that follow.
    scan.lastScanTime = 0
    scan.analyze(f0_2(100, 100))
    // With a 0,0 to 250,250 frame set, the out code is passed over and the in code is sent. The
    // out code's box was shifted 10 px right, to 20,10,30,20, while the in code's box is left
    // unshifted.
    camera.j = BarcodeFrame(Rect(0, 0, 250, 250))
    scan.analyze(f0_2(100, 100, listOf(code(256, "out", Rect(10, 10, 20, 20).apply { offset(10, 0) }), code(256, "in"), code(256, "nobox", null))))
    assertEquals("in", events(camera)[0].getEventData()!!["codeStringValue"])
    // late arrives inside the throttle window after in, so the first recorded event still reads
    // in.
    scan.analyze(f0_2(100, 100, listOf(code(256, "late"))))
    assertEquals("in", events(camera)[0].getEventData()!!["codeStringValue"])
  }

  @Test
  fun tapFocusesAndDrawsTheRing() {
    val camera = start()
    val focus = camera.b!!.c.r.h
    val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200f, 300f, 0)
    camera.g_2.dispatchTouchEvent(tap)
    assertNotNull(focus.s)
    assertTrue(focus.afTriggered)
    assertNotNull(focus.i)
    // The ring is a 150 px square centred on the tap. For example, 200 - 75 gives 125 and 300 + 75
    // gives 375.
    assertEquals(listOf(RectF(125f, 225f, 275f, 375f)), camera.h_2.rects)
    // After a second of looper time, the ring has been removed.
    looper.idleFor(Duration.ofMillis(1000))
    assertTrue(camera.h_2.rects.isEmpty())
    // With s set to off, the same tap leaves i null.
    camera.s = "off"
    camera.g_2.dispatchTouchEvent(tap)
    assertNull(focus.i)
  }

  @Test
  fun pinchZooms() {
    val camera = start()
    var span = 200f
    val listener = ZoomGestureListener(camera)
    // Only getCurrentSpan is overridden, so the listener sees whatever span the test has just set.
    val detector = object : ScaleGestureDetector(camera.context, listener) {
      override fun getCurrentSpan() = span
    }
    assertTrue(listener.onScaleBegin(detector))
    span = 300f
    // The span grows from 200 to 300, and 300 / 200 = 1.5. So z0_2.b becomes 1.5, and a single
    // event reports zoom as the Double 1.5.
    listener.onScale(detector)
    assertEquals(1.5f, (camera.b!!.c.r.i.f as q.z0_2).b)
    assertEquals(1.5, events(camera).single().getEventData()!!["zoom"])
    // With t set to off, a further scale sends no event.
    camera.t = "off"
    span = 400f
    listener.onScale(detector)
    assertEquals(1, events(camera).size)
    // Once b is null, onScaleBegin returns false.
    camera.b = null
    assertFalse(listener.onScaleBegin(detector))
  }

  @Test
  fun shutterFlashFades() {
    val camera = start()
    ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 10
      // Callback kind 0, with the camera as its target, fades q. Once the 10 ms animation has
      // ended, q's alpha is 0.
      addListener(AnimatorCallback(0, camera))
      start()
    }
    looper.idleFor(Duration.ofMillis(1000))
    assertEquals(0f, camera.q.alpha)
  }

  @Test
  fun orientationTurnsTheCamera() {
    val camera = start()
    // An orientation of 90 degrees gives ROTATION_270, and 180 degrees gives ROTATION_180.
    camera.f!!.onOrientationChanged(90)
    assertEquals(Surface.ROTATION_270, camera.targetRotation)
    camera.f!!.onOrientationChanged(180)
    assertEquals(Surface.ROTATION_180, camera.targetRotation)
  }

  @Test
  fun viewEventsNameTheirDataAndCoalesce() {
    val names = listOf("topError", "topPictureTaken", "topEndEditing", "topKeyPress", "topSubmitEditing")
    val keys = listOf("errorMessage", "uri", "text", "key", "text")
    // The type, 0 to 4, picks both the event name and the key the value is stored under. Only
    // types 2 and 4 also store the second constructor argument, 7, under target.
    for (type in 0..4) {
      val event = ReactViewEvent(1, 7, type, "v")
      assertEquals(names[type], event.getEventName())
      assertEquals("v", event.getEventData()!![keys[type]])
      assertEquals(if (type == 2 || type == 4) 7 else null, event.getEventData()!!["target"])
      val dispatcher = EventDispatcher()
      dispatcher.a(event)
      dispatcher.a(ReactViewEvent(1, 7, type, "w"))
      // When two events of the same type and view are dispatched, types 0 and 1 coalesce into one,
      // while types 2 to 4 keep both.
      assertEquals(if (type in 2..4) 2 else 1, dispatcher.events.size)
    }
    val map = WritableMap()
    // The map form always names topAccessibilityAction and returns the very map it was given.
    val event = ReactViewEvent(map, 1, 7)
    assertEquals("topAccessibilityAction", event.getEventName())
    assertTrue(map === event.getEventData())
  }

  @Test
  fun darkModeFollowsTheNightBits() {
    val app = RuntimeEnvironment.getApplication()
    // Builds a context whose uiMode is the given night bits plus the normal UI type, so isDarkMode
    // is judged on the night bits alone.
    fun mode(night: Int) = app.createConfigurationContext(Configuration().apply { uiMode = night or Configuration.UI_MODE_TYPE_NORMAL })
    assertTrue(ThemeUtils.isDarkMode(mode(Configuration.UI_MODE_NIGHT_YES)))
    assertFalse(ThemeUtils.isDarkMode(mode(Configuration.UI_MODE_NIGHT_NO)))
  }
}

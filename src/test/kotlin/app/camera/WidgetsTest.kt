/*
 * Checks what AnimatorCallback, DispatchRunnable, CallbackDispatcher, MultiTask and
 * CameraCallbackDispatcher do to Material, AppCompat and fragment widgets. The cases cover hiding
 * behaviors, checkbox tints, sheets, the date field's error, keyboard content commits and a
 * fragment view transition. Most checks fire animator callbacks through run, which attaches one
 * callback to a fresh animator and ends it without ever starting it.
 */
package app.camera

import android.animation.*
import android.content.ClipDescription
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.appcompat.widget.y_2
import app.camera.impl.CameraCallbackDispatcher
import app.tasks.DispatchRunnable
import camera.MultiTask
import com.android.internal.inputmethod.IInputContentUriToken
import com.google.android.material.behavior.*
import com.google.android.material.checkbox.*
import control.Cancellable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
  val c = RuntimeEnvironment.getApplication()
  /**
   * Calling ValueAnimator.end on an animator that never started starts it and ends it at once. So
   * the listener gets its start and end calls synchronously, before run returns.
   */
  fun run(k: Int, t: Any?) = ValueAnimator.ofInt(0, 1).apply { addListener(AnimatorCallback(k, t)); end() }

  @Test
  fun animationEnds() {
    val b1 = HideBottomViewOnScrollBehavior<View>().apply { k = ValueAnimator() }
    val b2 = HideViewOnScrollBehavior<View>().apply { k = b1.k }
    // Kinds 1 and 2 clear k at the end, so both behaviors drop the shared animator.
    run(1, b1); run(2, b2)
    assertNull(b1.k ?: b2.k)
    val s = N0.s_2()
    // Kind 3 brings s.a to 1 and leaves no listeners, so the extra end adds nothing and listeners
    // reads null.
    assertNull(run(3, s).apply { end() }.listeners); assertEquals(1, s.a)
    val v = View(c).apply { translationY = 9f }
    val h = U4.h(v)
    // Kind 5 puts v back at translationY 0 and sets h.c to 0.
    run(5, h)
    assertEquals(0f, v.translationY); assertEquals(0f, h.c)
    val l = ActionBarOverlayLayout().apply { z = v.animate() }
    var z = true
    ValueAnimator.ofInt(0, 1).apply {
      addListener(AnimatorCallback(7, l))
      // re-armed after cancel, for end
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(a: Animator) { z = l.k || l.z != null; l.k = true; l.z = v.animate() }
      })
      // cancel fires onAnimationCancel and then onAnimationEnd, each in the order the listeners
      // were added. Kind 7 clears k and z first, so the second listener finds both clear and sets
      // z to false. The end call then clears the fields it re-armed.
      start(); cancel()
    }
    assertFalse(z || l.k || l.z != null)
    val f = com.google.android.material.textfield.k_2(ValueAnimator.ofInt(0, 1))
    // Kind 9 hides the icon and starts the animator held in r.
    run(9, f)
    assertFalse(f.iconVisible); assertTrue(f.r.isStarted)
  }

  @Test
  fun checkboxTint() {
    val on = intArrayOf(android.R.attr.state_checked)
    // The checked state maps to 5 and the empty state to 7, so t's default color is 7.
    val t = ColorStateList(arrayOf(on, intArrayOf()), intArrayOf(5, 7))
    val d = O0.f_2().apply { e.add(a_2(MaterialCheckBox(t, on))); e.add(a_2(MaterialCheckBox(null, on))) }
    val a = ValueAnimator.ofInt(0, 1).apply { addListener(AnimatorCallback(4, d)); start() }
    // While the animator runs, d carries a tint whose default is 5, the checked color of t. Ending
    // the animator puts t itself back.
    assertEquals(5, d.t!!.defaultColor)
    a.end()
    assertSame(t, d.t)
  }

  @Test
  fun sheetsHide() {
    val s = com.google.android.material.sidesheet.SideSheetBehavior<View>()
    val b = com.google.android.material.bottomsheet.BottomSheetBehavior<View>().apply { W = WeakReference(null) }
    // Kinds 6 and 8 leave both sheets in state 5, even when their view reference holds nothing.
    run(6, s); run(8, b)
    assertEquals(5, s.state); assertEquals(5, b.state)
    val v = View(c); val w = View(c)
    s.p = WeakReference(v); b.W = WeakReference(w)
    // Once live views are attached, the same callbacks also request a layout on them.
    run(6, s); run(8, b)
    assertTrue(v.isLayoutRequested && w.isLayoutRequested)
  }

  @Test
  fun datePickerError() {
    val f = SimpleDateFormat("d MMM yyyy")
    val g = com.google.android.material.datepicker.g(TextView(c), f)
    // Action 18 writes the format error into the field. The spaces in both the pattern and today's
    // example are shown as no-break spaces.
    DispatchRunnable(g, 18, "d MMM yyyy").run()
    val n = "\u00a0"
    assertEquals("Invalid format.\nUse: d${n}MMM${n}yyyy\nExample: " + f.format(Date()).replace(" ", n), g.a.error.toString())
    assertTrue(g.invalid)
  }

  @Test
  fun keyboardContent() {
    val v = y_2(c)
    var g: ContentInfo? = null
    v.setOnReceiveContentListener(arrayOf("image/*")) { _, p -> g = p; null }
    val u = Uri.parse("content://a/b"); val k = Uri.parse("https://l")
    val i = InputContentInfo(u, ClipDescription("", arrayOf("image/png")), k)
    val x = Bundle()
    // Wraps the InputContentInfo, commits it with flag f through CallbackDispatcher, and returns
    // whether the commit succeeded.
    fun commit(f: Int) = CallbackDispatcher(0, v).commitContent(L5.p_2(n0.g(i)), f, x)
    assertTrue(commit(0))
    // Flag 0 passes the URI, source 2, the link URI and the caller's own extras to the listener.
    assertEquals(listOf(u, 2, k, x), g!!.run { listOf(clip.getItemAt(0).uri, source, linkUri, extras) })
    // Flag 1 instead delivers extras that hold the InputContentInfo under the androidx key, while
    // x itself stays empty.
    assertTrue(commit(1))
    assertSame(i, g!!.extras!!.get("androidx.core.view.extra.INPUT_CONTENT_INFO"))
    assertTrue(x.isEmpty)
    // When the token's take throws SecurityException, the flag 1 commit returns false and the
    // listener is never called.
    i.setUriToken(object : IInputContentUriToken.Default() { override fun take() { throw SecurityException() } })
    g = null
    assertFalse(commit(1)); assertNull(g)
  }

  @Test
  fun fragmentTransitions() {
    val p = FrameLayout(c); val v = View(c)
    p.addView(v); p.startViewTransition(v); p.removeView(v)
    val g = androidx.fragment.app.g()
    // v was removed during a started view transition. Action 9 leaves v without a parent and marks
    // g completed.
    MultiTask(androidx.fragment.app.l_2(p), v, g, 9).run()
    assertNull(v.parent); assertTrue(g.completed)
    val o = Cancellable(); var s = false
    // The runnable reads isCanceled, so seeing true shows that the cancel is recorded before the
    // runnable runs.
    CameraCallbackDispatcher(o, 0, Runnable { s = o.isCanceled }).onCancel()
    assertTrue(s)
  }
}

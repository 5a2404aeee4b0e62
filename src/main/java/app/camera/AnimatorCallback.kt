/*
 * Routes animator lifecycle callbacks to one of several targets. The kind value picks both the
 * type target is cast to and the action taken, so a kind that does not match its target fails with
 * ClassCastException. Cancel acts only for kind 7 and start only for kind 4. End covers kinds 0 to
 * 8, and any other kind falls to the text field branch.
 */
package app.camera

import N0.s_2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.rncamerakit.CKCamera

class AnimatorCallback(
  val kind: Int,
  val target: Any?,
) : AnimatorListenerAdapter() {

  /**
   * Kind 7 clears the same two fields here as on end, so a cancelled animation leaves the layout
   * in the same state as a finished one.
   */
  override fun onAnimationCancel(animation: Animator) {
    when (kind) {
      7 -> {
        (target as ActionBarOverlayLayout).z = null
        (target as ActionBarOverlayLayout).k = false
      }
      else -> super.onAnimationCancel(animation)
    }
  }

  override fun onAnimationEnd(animator: Animator) {
    when (kind) {
      // Fades the camera's q view to alpha 0 over n milliseconds; a ViewPropertyAnimator starts by
      // itself, so no start call is needed.
      0 -> {
        (target as CKCamera).q.animate()
          .alpha(0f)
          .setDuration((target as CKCamera).n)
      }

      1 -> (target as HideBottomViewOnScrollBehavior<*>).k = null

      2 -> (target as HideViewOnScrollBehavior<*>).k = null

      3 -> {
        (target as s_2).m()
        // Detaching here stops this listener from firing again if the same animator is started
        // later.
        animator.removeListener(this)
      }

      4 -> {
        val drawable = target as O0.f_2
        // Iterates a copy of e, so changes to that list during the loop do not affect the
        // iteration.
        val callbacks = ArrayList<Any?>(drawable.e)
        val size = callbacks.size
        for (i in 0 until size) {
          // On end, each callback's full tint list is reapplied, replacing the single state color
          // set in onAnimationStart.
          val tint = (callbacks[i] as com.google.android.material.checkbox.a_2).b.q
          if (tint != null) {
            drawable.setTintList(tint)
          }
        }
      }

      5 -> {
        (target as U4.h).b.setTranslationY(0f)
        (target as U4.h).b(0f)
      }

      6 -> {
        (target as SideSheetBehavior<*>).x(5)
        // Layout is requested only when p is set and still yields a view; kind 8 does the same
        // with W.
        if ((target as SideSheetBehavior<*>).p != null &&
          (target as SideSheetBehavior<*>).p!!.get() != null
        ) {
          ((target as SideSheetBehavior<*>).p!!.get() as View).requestLayout()
        }
      }

      7 -> {
        (target as ActionBarOverlayLayout).z = null
        (target as ActionBarOverlayLayout).k = false
      }

      8 -> {
        (target as BottomSheetBehavior<*>).N(5)
        if ((target as BottomSheetBehavior<*>).W != null &&
          (target as BottomSheetBehavior<*>).W!!.get() != null
        ) {
          ((target as BottomSheetBehavior<*>).W!!.get() as View).requestLayout()
        }
      }

      else -> {
        (target as com.google.android.material.textfield.k_2).p()
        (target as com.google.android.material.textfield.k_2).r.start()
      }
    }
  }

  override fun onAnimationStart(animator: Animator) {
    when (kind) {
      // Before the animation runs, the drawable gets the one color its checkbox's q list gives for
      // state v, or the list's default color.
      4 -> {
        val drawable = target as O0.f_2
        val callbacks = ArrayList<Any?>(drawable.e)
        val size = callbacks.size
        for (i in 0 until size) {
          val checkBox = (callbacks[i] as com.google.android.material.checkbox.a_2).b
          val tint = checkBox.q
          if (tint != null) {
            drawable.setTint(tint.getColorForState(checkBox.v, tint.defaultColor))
          }
        }
      }

      else -> {
        super.onAnimationStart(animator)
      }
    }
  }
}

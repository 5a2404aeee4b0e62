/*
 * Implements many single-method callback interfaces in one class; each override picks its behavior
 * from kind and casts target to the type that behavior needs. Callers must create an instance
 * whose kind and target match the interface they will call, or the cast fails at call time. The
 * barcode path runs through invoke: it filters detected barcodes by the camera's allowed formats
 * and, when a scan frame is set, by whether each box lies inside it, then passes the survivors to
 * the camera's e method.
 */
package app.camera

import D4.V4_2

import L5.p_2

import android.content.ClipData
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.view.ContentInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.d1_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.D_2

import app.notifee.core.BlockStateBroadcastReceiver
import app.notifee.core.ForegroundService
import app.notifee.core.Worker
import app.notifee.core.interfaces.MethodCallResult

import com.facebook.react.bridge.UIManager
import com.facebook.react.uimanager.V_2
import com.facebook.react.uimanager.Z_2
import com.facebook.react.uimanager.q_2
import com.google.common.util.concurrent.ListenableFuture
import com.rncamerakit.CKCamera
import com.swmansion.rnscreens.CustomSearchView
import com.swmansion.rnscreens.ScreensShadowNode
import com.swmansion.rnscreens.SearchBarView

import futures.CompletedFuture
import futures.TimedResolver

import java.util.concurrent.TimeUnit

import q.B_2
import q.F_2
import q.G_2
import q.J_2
import q.O_2

import x.f0_2

/**
 * Shared callback object: [kind] selects which callback runs, [target] is the object it works on.
 */
class CallbackDispatcher(
  val kind: Int,
  val target: Any?,
) :
  Function2<Any?, Any?, Any?>,
  I4.f_2,
  I4.d_2,
  CallbackToFutureAdapter.Resolver<Any?>,
  H0.c_2,
  r1.f_2,
  C.a_2,
  n.a_2,
  Z_2,
  d1_2,
  V_2,
  MethodCallResult<Any?>,
  I4.a_2,
  D_2 {

  /**
   * Builds an instance with kind 28, which attachCompleter handles in its else branch by
   * submitting a still capture to target.
   */
  constructor(session: G_2, target: O_2) : this(28, target)

  /**
   * Kind 2 closes target; every other kind forwards target and the task to app.notifee.core.b_2.a.
   */
  override fun a(task: I4.h) {
    when (kind) {
      2 -> (target as f0_2).close()
      else -> app.notifee.core.b_2.a(target as app.notifee.core.b_2, task)
    }
  }

  override fun apply_2(candidate: Any?): Boolean {
    val uri = target as Uri
    return (candidate as l1.a_2).a(uri)
  }

  /**
   * Kind 14 reads from a CustomSearchView target and any other kind from a SearchBarView.
   */
  override fun b(): Boolean {
    when (kind) {
      14 -> return CustomSearchView.m(target as CustomSearchView)
      else -> return SearchBarView.h(target as SearchBarView)
    }
  }

  override fun c(result: Any?) {
    (target as ResultFilter).invoke(result)
  }

  override fun d(task: I4.h): Any? {
    return app.notifee.core.b_2.a(target as String, task)
  }

  override fun invoke(detected: Any?, size: Any?): Any? {
    val camera = target as CKCamera
    @Suppress("UNCHECKED_CAST")
    var barcodes = detected as List<w5.a_2>
    // detected must be a list of w5.a_2 and size the image Size; the result is always Unit.
    val imageSize = size as Size
    // An empty detection list returns without touching the camera.
    if (barcodes.isNotEmpty()) {
      val codeFormats = camera.F
      // barcode format flags that may be reported; an empty set lets every format through
      val allowedFormats: Set<Int> =
        if (codeFormats != null) {
          // Each format's ordinal maps to a flag value, for example ordinal 3 gives 8 and ordinal
          // 13 gives -1; an ordinal past 13 throws NoWhenBranchMatchedException.
          codeFormats.map { codeFormat ->
            when (codeFormat.ordinal) {
              0 -> 1
              1 -> 2
              2 -> 4
              3 -> 8
              4 -> 32
              5 -> 64
              6 -> 128
              7 -> 512
              8 -> 1024
              9 -> 256
              10 -> 2048
              11 -> 4096
              12 -> 16
              13 -> -1
              else -> throw NoWhenBranchMatchedException()
            }
          }.toSet()
        } else {
          emptySet()
        }
      if (allowedFormats.isNotEmpty()) {
        barcodes =
          barcodes.filter { barcode ->
            var format = barcode.a.format
            // Formats above 4096 or equal to 0 are folded to -1, so they pass only when the
            // allowed set came from ordinal 13.
            if (format > 4096 || format == 0) {
              format = -1
            }
            allowedFormats.contains(format)
          }
      }
      // Filtering may leave nothing, in which case e is not called.
      if (barcodes.isNotEmpty()) {
        val frame = camera.j
        val previewView = camera.g_2
        // Without a frame every remaining barcode is reported; with one, only those whose scaled
        // box lies wholly inside frameRect are reported.
        if (frame == null) {
          camera.e(barcodes)
        } else {
          val frameRect = frame.frameRect
          // image axes are swapped relative to the view
          val scaleX = previewView.width.toFloat() / imageSize.height
          // Example: a 1080 by 1920 view over a 1280 by 720 image gives scaleX 1080/720 = 1.5 and
          // scaleY 1920/1280 = 1.5, so a box left of 100 becomes 150 in view pixels.
          val scaleY = previewView.height.toFloat() / imageSize.width
          val framed =
            barcodes.filter { barcode ->
              val box = barcode.b
              // Barcodes without a bounding box are dropped whenever a frame is set.
              box != null &&
                frameRect.contains(
                  Rect(
                    (box.left * scaleX).toInt(),
                    (box.top * scaleY).toInt(),
                    (box.right * scaleX).toInt(),
                    (box.bottom * scaleY).toInt(),
                  ),
                )
            }
          // When no box fits the frame, e is not called at all.
          if (framed.isNotEmpty()) {
            camera.e(framed)
          }
        }
      }
    }
    return Unit
  }

  /**
   * Rejects a null or empty database name before opening it through I0.h with the context, name
   * and callback.
   */
  override fun f(configuration: H0.b_2): H0.d_2 {
    val context = target as Context
    val name = configuration.b
    val callback = configuration.c
    if (name == null || name.length == 0) {
      throw IllegalArgumentException(
        "Must set a non-null database name to a configuration that uses the no backup directory.",
      )
    }
    return I0.h(context, name, callback, true, true)
  }

  override fun g(manager: q_2?) {
    ScreensShadowNode.g(target as ScreensShadowNode, manager)
  }

  override fun h(value: Any?) {
    (target as q.w_2).i(value)
  }

  fun commitContent(inputContentInfo: p_2, flags: Int, opts: Bundle?): Boolean {
    val view = target as androidx.appcompat.widget.y_2
    var extras = opts
    val sdk = Build.VERSION.SDK_INT
    // On API 25 and above, when flags grant URI read permission, permission is requested first; if
    // that fails, false is returned and nothing is committed.
    if (sdk >= Build.VERSION_CODES.N_MR1 &&
      (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
    ) {
      try {
        (inputContentInfo.b as n0.g).b()
      } catch (e: Exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
        return false
      }
      val info = (inputContentInfo.b as n0.g).f() as Parcelable
      // Copies extras rather than changing the caller's bundle.
      val bundle = if (extras == null) Bundle() else Bundle(extras)
      bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
      extras = bundle
    }
    val content = inputContentInfo.b as n0.g
    val clip = ClipData(content.e(), ClipData.Item(content.a()))
    val builder: androidx.core.view.c_2
    // Both branches build from the same clip and the input method source.
    if (sdk >= Build.VERSION_CODES.S) {
      builder = C.q_2(clip, ContentInfo.SOURCE_INPUT_METHOD)
    } else {
      val legacyBuilder = androidx.core.view.d_2()
      builder = legacyBuilder
      legacyBuilder.b = clip
      legacyBuilder.c = ContentInfo.SOURCE_INPUT_METHOD
    }
    builder.d(content.d())
    builder.setExtras(extras)
    // Returns true only when V_2.k returns null for the built content.
    return androidx.core.view.V_2.k(view, builder.build()) == null
  }

  override fun k(eventName: String?): String? {
    return (target as UIManager).resolveCustomDirectEventName(eventName)
  }

  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    // Each branch hands the completer to its target and returns a descriptive tag string.
    when (kind) {
      3 -> {
        val future = target as H.o_2
        future.p = completer
        return "SettableFuture hashCode: " + future.hashCode()
      }
      4 -> {
        (target as H.q_2).l = completer
        return "SurfaceOutputImpl close future complete"
      }
      6 -> {
        (target as M.w_2).k.set(completer)
        return "textureViewImpl_waitForNextFrame"
      }
      19 -> return Worker.a(target as Worker, completer)
      23 -> {
        val session = target as q.l_2
        session.c.execute(C.j_2(session, completer))
        return "updateSessionConfigAsync"
      }
      26 -> {
        // Kind 26 hands the completer to capture.a.h and only then sets capture.b.b to true.
        val capture = target as B_2
        capture.a.h.e(completer)
        capture.b.b = true
        return "AePreCapture"
      }
      27 -> {
        (target as q.D_2).b.i.c()
        // The completer is completed with null right after the call.
        completer.set(null)
        return "invokePostCaptureFuture"
      }
      else -> {
        (target as O_2).b(F_2(completer, 0))
        return "submitStillCapture"
      }
    }
  }

  /**
   * Kind 17 passes err and success with the Completer target to BlockStateBroadcastReceiver.a;
   * every other kind passes them with a ForegroundService target.
   */
  override fun onComplete(err: Exception?, success: Any?) {
    when (kind) {
      17 -> BlockStateBroadcastReceiver.a(target as CallbackToFutureAdapter.Completer<Any?>, err, success as Void?)
      else -> ForegroundService.a(target as ForegroundService, err, success as Void?)
    }
  }

  override fun apply(input: Any?): ListenableFuture<Any?> {
    when (kind) {
      // Kind 9 delegates to target's invoke, whose result must already be a ListenableFuture.
      9 -> return (target as androidx.camera.lifecycle.c_2).invoke(input) as ListenableFuture<Any?>
      else -> {
        val session = target as G_2
        val enabled = input as Boolean?
        val result: ListenableFuture<Any?>
        // A null flag is treated as false and yields CompletedFuture.EMPTY.
        if (true == enabled) {
          // session.g is read as nanoseconds and converted to milliseconds, so 3,000,000,000 gives
          // 3000.
          val timeout = session.g
          val executor = session.c
          val control = session.d
          val state = f1.g(20)
          val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeout)
          val listener = J_2(state)
          control.n(listener)
          // The i_2 task built from control and listener is attached to the listener's future b
          // and runs on control's executor once that future completes.
          val removeListener = q.i_2(control, 5, listener)
          val controlExecutor = control.c
          val future = listener.b
          future.addListener(removeListener, controlExecutor)
          // The returned future comes from TimedResolver over the listener's future, with
          // session.c as its executor and the converted timeout.
          result = V4_2.a(TimedResolver(future, executor, timeoutMillis, 1))
        } else {
          result = CompletedFuture.EMPTY
        }
        return result
      }
    }
  }

  /**
   * Delegates to target's invoke as kind 9 of apply does, but casts the result to
   * androidx.camera.lifecycle.d_2.
   */
  override fun apply_3(input: Any?): Any {
    return (target as androidx.camera.lifecycle.c_2).invoke(input) as androidx.camera.lifecycle.d_2
  }
}

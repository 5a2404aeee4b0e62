// Stand-in for CameraX's camera2 control: focus and metering, zoom, capture pipeline; no camera device behind it.
package q

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.MeteringRectangle
import android.util.ArrayMap
import android.util.Rational
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera.impl.CameraCallbackDispatcher
import concurrency.ExecutorProvider
import concurrency.FutureAdapter
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

fun interface CaptureResultListener {
  fun a(result: Any?): Boolean
}

class ListenerSet {
  val b = HashSet<Any?>()
  val c = ArrayMap<Any?, Any?>()
}

class Characteristics(val map: Map<Any, Any?>) {
  fun a(key: Any) = map[key]
}

/**
 * Reports fixed characteristics, one region each for AF, AE and AWB and a fixed AF mode list,
 * rather than reading them from a camera device as CameraX does.
 */
class l_2(
  val e: Characteristics = Characteristics(
    mapOf(
      CameraCharacteristics.CONTROL_MAX_REGIONS_AF to 1,
      CameraCharacteristics.CONTROL_MAX_REGIONS_AE to 1,
      CameraCharacteristics.CONTROL_MAX_REGIONS_AWB to 1,
      CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES to intArrayOf(0, 1, 3, 4),
    ),
  ),
  val c: Executor = ExecutorProvider.direct(),
) {
  val b = ListenerSet()
  val z_3 = ListenerSet()
  val i = M.d_2(this, c)
  val h = k0_2(this, c, B.e_2())
  var updateId = 0L

  fun y() = ++updateId
  fun s(mode: Int) = if ((e.a(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) as IntArray?)?.contains(mode) == true) mode else 0
  fun n(listener: CaptureResultListener?) { b.b.add(listener) }

  /** A capture result reaches each result listener; one that returns true is removed. */
  fun onCaptureResult(result: Any?) {
    b.b.toList().forEach { if ((it as CaptureResultListener).a(result)) b.b.remove(it) }
  }

  fun a(action: x.w_2) = FutureAdapter.getFuture(CameraCallbackDispatcher(h, 16, action))
  fun c(ratio: Float) = FutureAdapter.getFuture(CameraCallbackDispatcher(i, 18, D.b_2(ratio)))
  fun j() = i.g
}

class k0_2(val a: l_2, val executor: Executor, val c: B.e_2) {
  var d = false
  var e: Rational? = null
  var g = false
  var l = false
  var h = 0
  var i: ScheduledFuture<*>? = null
  var j: ScheduledFuture<*>? = null
  var k = 0L
  var n: CaptureResultListener? = null
  var o: CaptureResultListener? = null
  var s: CallbackToFutureAdapter.Completer<Any?>? = null
  var t: CallbackToFutureAdapter.Completer<Any?>? = null
  var p_3: Array<MeteringRectangle?> = w
  var q_3: Array<MeteringRectangle?> = w
  var r: Array<MeteringRectangle?> = w
  var afTriggered = false

  fun f(start: Boolean) { afTriggered = start }
  fun e(completer: CallbackToFutureAdapter.Completer<Any?>) { completer.set(null) }

  /** The metering rectangles of the points inside the crop region, at most [max] of them. */
  fun d(points: List<x.X_2>, max: Int, ratio: Rational, crop: Rect, mode: Int): List<MeteringRectangle> =
    points.filter { it.a in 0f..1f && it.b in 0f..1f }.take(max).map {
      // Ignores ratio and mode, where CameraX adjusts points for the preview's aspect ratio. For
      // example, the point (0.5, 0.5) with size 0.2 in crop 0,0,1000,1000 gives half 100 and the
      // rectangle 400,400,600,600.
      val half = (it.c * crop.width() / 2).toInt()
      val x = crop.left + (it.a * crop.width()).toInt()
      val y = crop.top + (it.b * crop.height()).toInt()
      MeteringRectangle(Rect(x - half, y - half, x + half, y + half).apply { intersect(crop) }, 1000)
    }

  companion object {
    @JvmField val w = arrayOfNulls<MeteringRectangle>(0)
  }
}

class c0_2(val a: k0_2, val b: Boolean, val c: Long) : CaptureResultListener {
  override fun a(result: Any?): Boolean {
    a.s?.set(result)
    a.s = null
    return true
  }
}

class g0_2(val a: k0_2, val b: Long, val c: Int) : Runnable {
  override fun run() {
    if (b != a.k) return
    a.s?.set(false)
    a.s = null
    if (c == 1) {
      a.p_3 = k0_2.w
      a.q_3 = k0_2.w
      a.r = k0_2.w
    }
  }
}

/**
 * The zoom range of 1 to 8 is fixed here, while CameraX takes a camera's zoom range from its
 * characteristics.
 */
class A0_2(var a: Float = 1f, val b: Float = 1f, val c: Float = 8f) {
  fun e(ratio: Float) { a = ratio }
}

class z0_2(val a: Rect) {
  var b = 1f

  fun e(): Rect {
    val w = (a.width() / b).toInt()
    val h = (a.height() / b).toInt()
    return Rect(a.centerX() - w / 2, a.centerY() - h / 2, a.centerX() + w / 2, a.centerY() + h / 2)
  }

  fun g(ratio: Float, completer: CallbackToFutureAdapter.Completer<Any?>?) {
    b = ratio
    completer?.set(null)
  }
}

class ScreenFlash {
  var deadline = 0L
  fun a(deadline: Long, listener: D.j_2?) {
    this.deadline = deadline
    listener?.a()
  }
}

class L_2(val d: ScreenFlash = ScreenFlash(), val scheduler: ScheduledExecutorService = B.e_2()) {
  fun c() { d.deadline = 0L }
}

class G_2(val d: l_2, val c: ScheduledExecutorService, val g: Long, val i: L_2 = L_2())

class D_2(val b: G_2)

class CaptureState {
  var b = false
}

class B_2(val a: l_2, val b: CaptureState)

class F_2(val a: CallbackToFutureAdapter.Completer<Any?>, val b: Int)

class O_2 {
  fun b(callback: F_2) { callback.a.set(null) }
}

class J_2(val a: f1.g) : CaptureResultListener {
  val b = futures.SettableResult<Any?>()
  override fun a(result: Any?): Boolean {
    if (!a.invoke(result)) return false
    b.set(result)
    return true
  }
}

class i_2(val a: l_2, val b: Int, val c: CaptureResultListener) : Runnable {
  override fun run() { a.b.b.remove(c) }
}

class w_2 {
  var a: Any? = null
  fun i(value: Any?) { a = value }
}

class j_2

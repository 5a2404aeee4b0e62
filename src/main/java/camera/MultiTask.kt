/*
 * Packs three untyped arguments and a kind code into one Runnable, so each task can be queued as a
 * plain object and routed later. run casts first, second and third to the types that kind expects
 * and hands them to one companion helper, or to DialogModule.a for kind 6. The typed constructors
 * fix kinds 1, 3 and 10, and every other kind needs the primary constructor. Casts happen only
 * when run executes, so a mismatched argument surfaces there as a ClassCastException rather than
 * at construction.
 */
package camera

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.util.Rational
import android.view.Surface
import android.view.View

import androidx.appcompat.app.y_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.C_2

import com.facebook.react.bridge.Callback
import com.facebook.react.modules.dialog.DialogModule
import com.google.common.util.concurrent.ListenableFuture

import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import core.FrameSurfaceRequest

import render.EffectProcessor

import q.A0_2
import q.L_2
import q.c0_2
import q.g0_2
import q.k0_2
import q.z0_2

import z.Z_2

import a1.t_2

import E4.w_2

import L5.B_2

import P1.A_2

import D4.Q5_2
import D4.R5_2

import H.p_2

class MultiTask(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val kind: Int
) : Runnable {
	constructor(
		first: GlSurfaceProcessor?,
		second: OutputSurface?,
		third: CallbackToFutureAdapter.Completer<Any?>?
	) : this(first, second, third, 1)

	constructor(
		first: EffectProcessor?,
		second: OutputSurface?,
		third: CallbackToFutureAdapter.Completer<Any?>?
	) : this(first, second, third, 3)

	constructor(
		owner: y_2?,
		first: String?,
		second: Double?,
		third: Double?
	) : this(first, second, third, 10)

	/**
	 * Kind values outside 0 to 16 fall through to replaceSource, so an unknown code still runs
	 * that path.
	 */
	override fun run() {
		when (kind) {
			0 ->
				runByState(
					first as GlSurfaceProcessor?,
					second as Runnable?,
					third as Runnable?,
				)

			1 ->
				initialize(
					first as GlSurfaceProcessor?,
					second as OutputSurface?,
					Collections.emptyMap<String, Function<*>>(),
					third as CallbackToFutureAdapter.Completer<Any?>?,
				)

			2 ->
				forwardEntry(
					first as t_2?,
					second as p_2?,
					third as Map.Entry<*, *>?,
				)

			3 ->
				initialize(
					first as EffectProcessor?,
					second as OutputSurface?,
					Collections.emptyMap<String, Function<*>>(),
					third as CallbackToFutureAdapter.Completer<Any?>?,
				)

			4 ->
				runByState(
					first as EffectProcessor?,
					second as Runnable?,
					third as Runnable?,
				)

			5 ->
				attachSurface(
					first as M.u_2?,
					second as FrameSurfaceRequest?,
					third as M.g?,
				)

			6 ->
				DialogModule.a(
					first as P2.d_2?,
					second as Bundle?,
					third as Callback?,
				)

			7 ->
				putAndRelease(
					first as T1.d_2?,
					second as l1.a_2?,
					third as a2.g?,
				)

			8 ->
				loadMetadata(
					first as C.k_2?,
					second as R5_2?,
					third as ThreadPoolExecutor?
				)

			9 ->
				endTransition(
					first as androidx.fragment.app.l_2?,
					second as View?,
					third as androidx.fragment.app.g?
				)

			// Kind 10 reads none of the fields and throws NullPointerException; the owner
			// constructor, which drops owner, creates this kind.
			10 -> throw NullPointerException()
			11 -> addCallback(
				first as q.l_2?,
				second as Executor?,
				third as z.j_2?
			)

			12 -> applyScreenFlash(
				first as L_2?,
				second as AtomicReference<*>?,
				third as CallbackToFutureAdapter.Completer<Any?>?,
			)

			13 -> startFocusAndMetering(
				first as k0_2?,
				second as CallbackToFutureAdapter.Completer<Any?>?,
				third as x.w_2?,
			)

			14 -> updateIfActive(
				first as M.d_2?,
				second as CallbackToFutureAdapter.Completer<Any?>?,
				third as D.b_2?,
			)

			15 -> notifySurfacePrepared(
				first as r.f_2?,
				second as CameraCaptureSession?,
				third as Surface?,
			)

			16 -> removeListener(
				first as M5.e_2?,
				second as q.j_2?,
				third as ListenableFuture<*>?,
			)

			else -> replaceSource(
				first as B_2?,
				second as Z_2?,
				third as Z_2?,
			)
		}
	}

	companion object {
		/**
		 * Fails the completer at once when control.d is false. Otherwise it builds the AF, AE and
		 * AWB region lists and fails if all three are empty, then retires the earlier request: its
		 * completers s and t get a cancellation exception and its scheduled futures i and j are
		 * cancelled. The new regions are stored, a c0_2 listener is passed to the camera control,
		 * and a 5-second timeout plus an optional auto-cancel task are scheduled.
		 */
		private fun startFocusAndMetering(control: k0_2?, completer: CallbackToFutureAdapter.Completer<Any?>?, action: x.w_2?) {
			if (!control!!.d) {
				completer!!.setException(
					A_2(
						"Camera is not active.",
						3
					)
				)
				return
			}

			val cropSensorRect: Rect =
				(control.a.i.f as z0_2).e()
			// With no aspect ratio in control.e, the crop rectangle supplies one, so a 4000x3000
			// crop gives a 4000:3000 Rational.
			var aspectRatio: Rational? = control.e
			if (aspectRatio == null) {
				val rect: Rect =
					(control.a.i.f as z0_2).e()
				aspectRatio = Rational(
					rect.width(),
					rect.height()
				)
			}

			// Each list comes from control.d with that mode's maximum region count from the camera
			// characteristics; a missing key counts as 0.
			val afList = control.d(
				action!!.b,
				(control.a.e.a(
					CameraCharacteristics.CONTROL_MAX_REGIONS_AF
				) as Int?) ?: 0, aspectRatio, cropSensorRect,
				1
			)
			val aeList = control.d(
				action.c,
				(control.a.e.a(
					CameraCharacteristics.CONTROL_MAX_REGIONS_AE
				) as Int?) ?: 0, aspectRatio, cropSensorRect,
				2
			)
			val awbList = control.d(
				action.d,
				(control.a.e.a(
					CameraCharacteristics.CONTROL_MAX_REGIONS_AWB
				) as Int?) ?: 0, aspectRatio, cropSensorRect,
				4
			)

			// None of the AF/AE/AWB regions is supported.
			if (afList.isEmpty() && aeList.isEmpty() && awbList.isEmpty()) {
				completer!!.setException(
					IllegalArgumentException(
						"None of the specified AF/AE/AWB MeteringPoints is supported on this camera."
					)
				)
				return
			}

			(control.a.b.b as HashSet<Any?>).remove(control.n)
			// Only one request may be pending, so an earlier caller's completer is failed here,
			// after its listener control.n leaves the set, and its future resolves instead of
			// waiting.
			val previousCompleter = control.s
			if (previousCompleter != null) {
				previousCompleter.setException(
					A_2(
						"Cancelled by another startFocusAndMetering()",
						3
					)
				)
				control.s = null
			}

			(control.a.b.b as HashSet<Any?>).remove(control.o)
			val previousCancelCompleter = control.t
			if (previousCancelCompleter != null) {
				previousCancelCompleter.setException(
					A_2(
						"Cancelled by another startFocusAndMetering()",
						3
					)
				)
				control.t = null
			}
			val autoCancelFuture = control.i
			if (autoCancelFuture != null) {
				autoCancelFuture.cancel(true)
				control.i = null
			}

			// The new completer is stored before conversion; toArray(k0_2.w) returns an array of
			// k0_2.w's runtime type, reusing it only if it is long enough.
			control.s = completer
			val newAfRegions = (afList as java.util.Collection<*>).toArray(k0_2.w)
			val newAeRegions = (aeList as java.util.Collection<*>).toArray(k0_2.w)
			val newAwbRegions = (awbList as java.util.Collection<*>).toArray(k0_2.w)

			val executor: B.e_2 = control.c
			val cameraControl: q.l_2 = control.a

			(cameraControl.b.b as HashSet<Any?>).remove(control.n)
			val pendingAutoCancel = control.i
			if (pendingAutoCancel != null) {
				pendingAutoCancel.cancel(true)
				control.i = null
			}
			// Any timeout left from an earlier call is cancelled before a new one is scheduled
			// below.
			val pendingTimeout = control.j
			if (pendingTimeout != null) {
				pendingTimeout.cancel(true)
				control.j = null
			}

			control.p_3 = newAfRegions
			control.q_3 = newAeRegions
			control.r = newAwbRegions
			val sessionUpdateId: Long
			// Non-empty AF regions set g, clear l and call f(true) after y() returns the session
			// update id; with no AF regions g is cleared, l is set and f is not called.
			if (newAfRegions.size > 0) {
				control.g = true
				control.l = false

				sessionUpdateId = cameraControl.y()
				control.f(true)
			} else {
				control.g = false
				control.l = true

				sessionUpdateId = cameraControl.y()
			}

			control.h = 0

			// The new c0_2 listener gets the id from y() and whether s(1) returned 1, replaces
			// control.n and is then passed to cameraControl.n.
			val isAutoCancelEnabled = cameraControl.s(1) == 1
			control.n = c0_2(
				control,
				isAutoCancelEnabled,
				sessionUpdateId
			)
			cameraControl.n(
				control.n
			)

			// Each call takes a fresh id: with k at 4, both tasks scheduled here carry 5 and the
			// next call's tasks carry 6.
			val focusTimeoutId: Long = control.k + 1L
			control.k = focusTimeoutId
			control.j = executor.schedule(
				g0_2(
					control,
					focusTimeoutId,
					0,
				), 5000L, TimeUnit.MILLISECONDS
			)
			// The auto-cancel task is scheduled only for a positive duration in action.a, so 0 or
			// less schedules nothing; it differs from the timeout task only by the last g0_2
			// argument, 1 instead of 0.
			val autoCancelDuration = action.a
			if (autoCancelDuration > 0L) {
				control.i = executor.schedule(
					g0_2(
						control,
						focusTimeoutId,
						1,
					), autoCancelDuration, TimeUnit.MILLISECONDS
				)
			}
		}

		private fun endTransition(
			operation: androidx.fragment.app.l_2?,
			view: View?,
			animationInfo: androidx.fragment.app.g?
		) {
			// The view transition on operation.a ends before animationInfo.a() runs.
			operation!!.a.endViewTransition(view)
			animationInfo!!.a()
		}

		private fun updateIfActive(
			control: M.d_2?,
			completer: CallbackToFutureAdapter.Completer<Any?>?,
			value: D.b_2?,
		) {
			// When inactive, e(1.0f) and the D.b_2.e snapshot run together under the lock on
			// control.e, so no other code synchronized on it runs between them; control.e(state)
			// runs after the lock is released, then the completer fails. When active, the
			// completer is handed to z0_2.g with value.a and is not completed here, and y()
			// follows.
			if (!control!!.a) {
				val state = synchronized(control.e as A0_2) {
					(control.e as A0_2).e(1.0f)
					D.b_2.e(control.e as A0_2)
				}

				control.e(state)
				completer!!.setException(
					A_2(
						"Camera is not active.",
						3
					)
				)
			} else {
				(control.f as z0_2).g(value!!.a, completer)
				(control.b as q.l_2).y()
			}
		}

		private fun addCallback(
			cameraControl: q.l_2?,
			executor: Executor?,
			callback: z.j_2?
		) {
			// The callback goes into set b and is mapped to its executor in c; adding the same
			// callback again keeps one set entry and replaces its executor.
			val callbacks = cameraControl!!.z_3
			(callbacks.b as HashSet<Any?>).add(callback)
			(callbacks.c as ArrayMap<Any?, Any?>).put(callback, executor)
		}

		private fun runByState(
			processor: EffectProcessor?,
			runnable: Runnable?,
			runnable2: Runnable?
		) {
			// The active flag is read once at run time; the chosen runnable runs on this thread,
			// and a null one throws.
			if (processor!!.active) {
				runnable!!.run()
			} else {
				runnable2!!.run()
			}
		}

		private fun initialize(
			processor: EffectProcessor?,
			input: OutputSurface?,
			map: Map<String, Function<*>>,
			completer: CallbackToFutureAdapter.Completer<Any?>?
		) {
			// Only a RuntimeException reaches the completer; an Error escapes run and leaves the
			// completer unset.
			try {
				processor!!.renderer.e(input)
				completer!!.set(null)
			} catch (e: RuntimeException) {
				completer!!.setException(e)
			}
		}

		private fun initialize(
			processor: GlSurfaceProcessor?,
			input: OutputSurface?,
			map: Map<String, Function<*>>,
			completer: CallbackToFutureAdapter.Completer<Any?>?
		) {
			// Same steps as the EffectProcessor overload: the completer gets null only after
			// renderer.e returns normally.
			try {
				processor!!.renderer.e(input)
				completer!!.set(null)
			} catch (e: RuntimeException) {
				completer!!.setException(e)
			}
		}

		private fun replaceSource(
			owner: B_2?,
			previous: Z_2?,
			next: Z_2?
		) {
			// owner.b must be a C_2; previous goes to h only when non-null, while next always goes
			// to e, even when null.
			val target: androidx.lifecycle.A_2 =
				owner!!.b as C_2
			if (previous != null) {
				target.h(previous)
			}
			target.e(next)
		}

		private fun runByState(processor: GlSurfaceProcessor?, runnable: Runnable?, runnable2: Runnable?) {
			if (processor!!.active) {
				runnable!!.run()
			} else {
				runnable2!!.run()
			}
		}

		private fun attachSurface(view: M.u_2?, request: FrameSurfaceRequest?, listener: M.g?) {
			// surfaceState.a() runs first in both branches. If flag g is set, this request clears
			// it and is declined and completed with null.
			val surfaceState = view!!.f
			surfaceState.a()
			if (surfaceState.g) {
				surfaceState.g = false
				request!!.willNotProvideSurface()
				request.completer.set(null)
			} else {
				surfaceState.b = request
				surfaceState.d = listener
				// Otherwise the request, listener and resolution are stored and f is cleared; if
				// b() returns false the holder is resized to the resolution, for example
				// 1920x1080, and the log notes that a new Surface is awaited.
				val size = request!!.resolution
				surfaceState.a = size
				surfaceState.f = false
				if (!surfaceState.b()) {
					w_2.a("SurfaceViewImpl", "Wait for new Surface creation.")
					surfaceState.h.e.holder.setFixedSize(size.width, size.height)
				}
			}
		}

		private fun putAndRelease(cache: T1.d_2?, key: l1.a_2?, value: a2.g?) {
			// store is read before cache.e runs; the finally block passes the pair to store.e and
			// closes value even when cache.e throws, and that exception still propagates
			// afterward.
			val store = cache!!.g_2
			try {
				cache.e(key, value)
			} finally {
				store.e(key, value!!)
				value.close()
			}
		}

		private fun forwardEntry(target: t_2?, surface: p_2?, entry: Map.Entry<*, *>?) {
			target!!.o(surface, entry)
		}

		private fun notifySurfacePrepared(
			callbackWrapper: r.f_2?,
			cameraCaptureSession: CameraCaptureSession?,
			surface: Surface?
		) {
			callbackWrapper!!.a.onSurfacePrepared(cameraCaptureSession, surface)
		}

		private fun applyScreenFlash(
			pipeline: L_2?,
			atomicReference: AtomicReference<*>?,
			completer: CallbackToFutureAdapter.Completer<Any?>?
		) {
			w_2.a(
				"Camera2CapturePipeline",
				"ScreenFlashTask#preCapture: invoking applyScreenFlashUi"
			)
			val screenFlash = pipeline!!.d
			// The deadline is three seconds past now, so 10,000 ms becomes 13,000 ms; the
			// completer is set as soon as screenFlash.a returns.
			val currentTimeMillis = System.currentTimeMillis()
			screenFlash.a(
				TimeUnit.SECONDS.toMillis(
					3L
				) + currentTimeMillis,
				atomicReference!!.get() as D.j_2?
			)
			completer!!.set(null)
		}

		/**
		 * MutableList.remove drops only the first occurrence of request, and nothing changes if it
		 * is absent.
		 */
		private fun removeListener(monitor: M5.e_2?, listener: q.j_2?, request: ListenableFuture<*>?) {
			Log.d(
				"RequestMonitor",
				"RequestListener $listener done $monitor"
			)
			(monitor!!.b as MutableList<Any?>).remove(request)
		}

		private fun loadMetadata(initializer: C.k_2?, callback: R5_2?, threadPoolExecutor: ThreadPoolExecutor?) {
			try {
				// A null config from Q5_2.a is thrown as a RuntimeException and caught below like
				// any other failure.
				val config =
					Q5_2.a(initializer!!.a as Context) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
				val loader = config.b as androidx.emoji2.text.q_2
				// The executor is stored under loader.d's lock before the l_2 wrapper, which also
				// holds callback and executor, is registered on config.b.
				synchronized(loader.d) {
					loader.f = threadPoolExecutor
				}
				(config.b as androidx.emoji2.text.j_2).a(androidx.emoji2.text.l_2(callback, threadPoolExecutor))
			} catch (throwable: Throwable) {
				// Any Throwable, including a missing provider, goes to callback.a, and the
				// executor is then shut down; shutdown happens only on this failure path.
				callback!!.a(throwable)
				threadPoolExecutor!!.shutdown()
			}
		}


	}
}

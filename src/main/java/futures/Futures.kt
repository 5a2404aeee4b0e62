/*
 * Futures completed by hand, built on CompletableFuture, along with already-finished futures and
 * helpers that copy, wrap and chain outcomes. setFuture and transform both depend on copy to move
 * a finished source's value, failure or cancellation into a SettableResult. TimedResolver races a
 * source future against a scheduled null.
 */
package futures

import app.tasks.FuturePropagation
import com.google.common.util.concurrent.ListenableFuture
import completion.CompleterBinder
import completion.ResultCompleter
import concurrency.ExecutorProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** A listenable future that its owner completes by hand. */
open class SettableResult<T> : CompletableFuture<Any?>(), ListenableFuture<Any?> {
  /**
   * Reads without blocking: a failure gives its Throwable and an unfinished future gives null.
   * Cancellation is checked first because a cancelled CompletableFuture also reports an exception.
   */
  val value: Any? get() = if (isCancelled) CancelledState else handle { v, e -> e ?: v }.getNow(null)
  fun set(v: Any?) = complete(v)
  fun setException(t: Throwable) = completeExceptionally(t)
  /**
   * The copy runs on whichever thread finishes the source future.
   */
  fun setFuture(future: ListenableFuture<*>) = future.addListener({ FutureUtils.copy(future, this) }, ExecutorProvider.direct())
  override fun addListener(listener: Runnable, executor: Executor) {
    // A listener added after completion still runs, straight away, through the executor.
    whenComplete { _, _ -> executor.execute(listener) }
  }
}

object CancelledState

class CompletedFuture(kind: Int, value: Any?) : SettableResult<Any?>() {
  /**
   * With kind 1 the value is stored as a failure and must be a Throwable; any other kind stores it
   * as the result.
   */
  init { if (kind == 1) setException(value as Throwable) else set(value) }
  companion object {
    /**
     * One shared future that has already succeeded with null, so callers can compare it by
     * identity.
     */
    @JvmField val EMPTY = CompletedFuture(0, null)
  }
}

typealias AsyncTransform = C.a_2

object ChainedFuture {
  /**
   * Returns the same future and adds no wrapping.
   */
  @JvmStatic fun from(future: ListenableFuture<Any?>) = future
}

object FutureUtils {
  /** Copies a finished future's outcome into [target]. */
  fun copy(future: ListenableFuture<*>, target: SettableResult<*>) {
    try {
      // copy must run only after the source finishes, or get blocks.
      target.set(future.get())
    } catch (e: ExecutionException) {
      target.setException(e.cause!!)
    } catch (e: CancellationException) {
      target.cancel(false)
    }
  }
  @JvmStatic fun wrap(future: ListenableFuture<Any?>): ListenableFuture<Any?> = SettableResult<Any?>().apply { setFuture(future) }
  @JvmStatic fun immediate(value: Any?) = CompletedFuture(0, value)
  @JvmStatic fun transform(future: ListenableFuture<Any?>, function: AsyncTransform, executor: Executor): ListenableFuture<Any?> {
    val result = SettableResult<Any?>()
    future.addListener({
      try {
        // The function returns a future, so result follows that future instead of holding it as a
        // value.
        result.setFuture(function.apply(future.get()))
      } catch (e: ExecutionException) {
        result.setException(e.cause!!)
      } catch (e: Exception) {
        result.setException(e)
      }
    }, executor)
    // Returned at once; it finishes only after the source and then the function's future have both
    // finished.
    return result
  }
}

/** Hands a finished future's value or failure to [callback]. */
class CallbackRunner(val future: ListenableFuture<Any?>, val kind: Int, val callback: results.CompleterCallback) : Runnable {
  override fun run() {
    try {
      // get is called directly, so run belongs after the future has finished, as in a listener.
      callback.onSuccess(future.get())
    } catch (e: ExecutionException) {
      callback.onFailure(e.cause!!)
    }
  }
}

/** Completes with [future]'s outcome, or with null once [millis] have passed. */
class TimedResolver(
  val future: ListenableFuture<Any?>?,
  val scheduler: ScheduledExecutorService,
  val millis: Long,
  val kind: Int,
) : CompleterBinder {
  override fun bind(completer: ResultCompleter): Any? {
    // With no source future, only the timer can complete the completer.
    future?.let { FuturePropagation.propagate(false, it, completer, ExecutorProvider.direct()) }
    // Whichever completion comes first wins, and a later set on the completer has no effect.
    scheduler.schedule({ completer.set(null) }, millis, TimeUnit.MILLISECONDS)
    return "TimeoutFuture[$millis ms]"
  }
}

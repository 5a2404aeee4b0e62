/*
 * A one-shot task, and a continuation that copies its outcome into a result source so that one
 * task finishing can drive another.
 */
package taskflow

import coroutines.ResultSource

/** A task that finishes once, then runs its queued continuations. */
class BackgroundTask<T> {
  val lock = Any()
  var isComplete = false
  var isCancelled = false
  var result: Any? = null
  private var error: Exception? = null
  val continuations = ArrayList<TaskContinuation>()

  fun getError() = error

  fun complete(value: Any?, failure: Exception?, cancelled: Boolean) {
    synchronized(lock) {
      result = value
      error = failure
      isCancelled = cancelled
      isComplete = true
    }
    // Continuations run outside the lock, on the completing thread, in the order they were added.
    continuations.forEach { it.then(this) }
  }
}

/** Copies a finished task's outcome into its source. */
class TaskContinuation(val source: ResultSource<Any?>, val kind: Int) {
  fun then(task: BackgroundTask<*>) {
    val error = task.getError()
    when {
      // Cancellation is checked before the error, so a cancelled task that also holds an error
      // still reports cancellation.
      task.isCancelled -> source.setCancelled()
      error != null -> source.setError(error)
      else -> source.setResult(task.result)
    }
  }
}

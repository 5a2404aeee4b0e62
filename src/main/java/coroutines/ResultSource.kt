/*
 * The producer side of a background task: each setter finishes the task with a value, a failure or
 * a cancellation.
 */
package coroutines

import taskflow.BackgroundTask

class ResultSource<T> {
  val task = BackgroundTask<T>()
  fun setResult(value: Any?) = task.complete(value, null, false)
  fun setError(error: Exception) = task.complete(null, error, false)
  fun setCancelled() = task.complete(null, null, true)
}

/*
 * Tracks running work ids, drops an id once it has executed, and holds a runner's result future.
 */
package work

import futures.SettableResult
import model.WorkId

class WorkProcessor {
  val running = HashSet<WorkId>()
  fun onExecuted(id: WorkId, needsReschedule: Boolean) { running.remove(id) }
}

class WorkRunner {
  val resultFuture = SettableResult<Any?>()
}

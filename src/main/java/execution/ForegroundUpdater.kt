/*
 * Pairs a worker with a settable future owned by the updater.
 */
package execution

import androidx.work.ListenableWorker
import futures.SettableResult

class ForegroundUpdater(val worker: ListenableWorker) {
  val future = SettableResult<Any?>()
}

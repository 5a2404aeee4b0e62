// Stand-in for WorkManager's ConstraintTrackingWorker.
package androidx.work.impl.workers

/**
 * Takes no Context or WorkerParameters, unlike WorkManager's ConstraintTrackingWorker.
 */
class ConstraintTrackingWorker : androidx.work.ListenableWorker() {
  val c = Any()
  @Volatile var d = false
  val e = futures.SettableResult<Any?>()
}

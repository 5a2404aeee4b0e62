package diagnostics

object WorkerTags {
  const val TAG = "ConstraintTrkngWrkr"
}

/*
 * Gives the pending task type a name and declares a continuation receiving one.
 */
package app.camera.impl

typealias PendingTask = I4.h

fun interface TaskContinuation {
  fun then(task: PendingTask): Any?
}

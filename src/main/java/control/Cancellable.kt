/*
 * A cancellation flag that cancel sets to true.
 */
package control

class Cancellable {
  var isCanceled = false
  fun cancel() { isCanceled = true }
}

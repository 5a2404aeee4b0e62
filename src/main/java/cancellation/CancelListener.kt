/*
 * A one-method callback run on cancellation.
 */
package cancellation

fun interface CancelListener {
  fun onCancel()
}

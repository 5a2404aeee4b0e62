/*
 * Short names for adapter completers and futures, plus a binder that attaches a completer and
 * returns a tag.
 */
package completion

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

typealias ResultCompleter = CallbackToFutureAdapter.Completer<Any?>
typealias PendingCompletion = ListenableFuture<Any?>

fun interface CompleterBinder {
  fun bind(completer: ResultCompleter): Any?
}

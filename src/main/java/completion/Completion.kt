package completion

import com.google.common.util.concurrent.ListenableFuture

typealias ResultCompleter = S.i_2
typealias PendingCompletion = ListenableFuture<Any?>

fun interface CompleterBinder {
  fun bind(completer: ResultCompleter): Any?
}

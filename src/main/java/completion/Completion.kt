package completion

typealias ResultCompleter = S.i_2
typealias PendingCompletion = g5.a_2

fun interface CompleterBinder {
  fun bind(completer: ResultCompleter): Any?
}

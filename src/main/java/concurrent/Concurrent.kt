package concurrent

typealias ResultCompleter<T> = S.i_2
typealias CompleterFuture<T> = g5.a_2

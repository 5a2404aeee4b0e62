package listenable

typealias ObservableFuture<T> = g5.a_2

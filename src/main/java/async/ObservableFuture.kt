package async

typealias ObservableFuture = g5.a_2

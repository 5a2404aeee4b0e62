package app.tasks

typealias ProviderFuture<T> = g5.a_2

package concurrent

import com.google.common.util.concurrent.ListenableFuture

typealias ResultCompleter<T> = S.i_2
typealias CompleterFuture<T> = ListenableFuture<T>

/*
 * Generic names for adapter completers and their futures.
 */
package concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

typealias ResultCompleter<T> = CallbackToFutureAdapter.Completer<T>
typealias CompleterFuture<T> = ListenableFuture<T>

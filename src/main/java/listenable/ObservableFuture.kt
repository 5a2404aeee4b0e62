/*
 * A generic second name for ListenableFuture.
 */
package listenable

import com.google.common.util.concurrent.ListenableFuture

typealias ObservableFuture<T> = ListenableFuture<T>

/*
 * Declares a generic alias for ListenableFuture under another name.
 */
package app.tasks

import com.google.common.util.concurrent.ListenableFuture

typealias ProviderFuture<T> = ListenableFuture<T>

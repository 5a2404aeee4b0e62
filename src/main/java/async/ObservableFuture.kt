/*
 * Fixes ListenableFuture's type argument to nullable Any under a shorter name.
 */
package async

import com.google.common.util.concurrent.ListenableFuture

typealias ObservableFuture = ListenableFuture<Any?>

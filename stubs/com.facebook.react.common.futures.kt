// Stand-in for React Native's SimpleSettableFuture.
package com.facebook.react.common.futures

typealias SimpleSettableFuture<T> = futures.SettableResult<T>

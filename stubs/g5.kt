// Stand-in for Guava's ListenableFuture.
package g5

interface a_2 : java.util.concurrent.Future<Any?> {
  fun addListener(listener: Runnable, executor: java.util.concurrent.Executor)
}

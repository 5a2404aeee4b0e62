// Stand-in for AppCompat's serial executor and two AppCompat types the code names.
package androidx.appcompat.app

import app.tasks.DispatchRunnable
import com.google.common.util.concurrent.ListenableFuture
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs one command at a time on [executor], in the order given. */
open class n_2(val executor: Executor) : Executor {
  val queue = ArrayDeque<Runnable>()
  var active: Runnable? = null

  open fun wrap(command: Runnable): Runnable = DispatchRunnable(this, 15, command)

  @Synchronized override fun execute(command: Runnable) {
    queue.add(wrap(command))
    if (active == null) a()
  }

  @Synchronized fun a() {
    active = queue.poll()
    active?.let(executor::execute)
  }
}

class y_2

class d_2 {
  var paused = false
  fun a() { paused = true }
  fun l(): ListenableFuture<Any?> {
    paused = false
    return futures.CompletedFuture.EMPTY
  }
}

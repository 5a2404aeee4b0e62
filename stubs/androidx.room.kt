// Stand-in for Room's transaction executor.
package androidx.room

import app.tasks.DispatchRunnable
import java.util.concurrent.Executor

class r_2(executor: Executor) : androidx.appcompat.app.n_2(executor) {
  override fun wrap(command: Runnable): Runnable = DispatchRunnable(command, 16, this)
}

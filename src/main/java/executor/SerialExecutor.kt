/*
 * Names an executor subclass that wraps another executor.
 */
package executor

import java.util.concurrent.Executor

class SerialExecutor(executor: Executor) : androidx.appcompat.app.n_2(executor)

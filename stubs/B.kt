// Stand-in for CameraX's scheduling executor.
package B

import java.util.concurrent.ScheduledThreadPoolExecutor

class e_2 : ScheduledThreadPoolExecutor(1, { Thread(it).apply { isDaemon = true } })

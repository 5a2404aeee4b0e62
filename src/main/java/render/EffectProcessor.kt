/*
 * A processor variant that wraps submitted tasks using a different task kind.
 */
package render

import camera.MultiTask
import processing.GlSurfaceProcessor

class EffectProcessor : GlSurfaceProcessor() {
  override fun submit(task: Runnable, fallback: Runnable) = glExecutor.execute(MultiTask(this, task, fallback, 4))
}

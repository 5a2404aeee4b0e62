/*
 * Makes the camera view the whole screen, then waits for the camera provider future and hands the
 * camera and that future to a dispatch task on the main executor.
 */
package app.camera

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.tasks.DispatchRunnable
import com.facebook.react.uimanager.P_2
import com.rncamerakit.CKCamera

/** The launcher: shows the camera view and starts the camera once the provider is ready. */
class MainActivity : Activity() {
  lateinit var camera: CKCamera

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    camera = CKCamera(P_2(this))
    camera.id = View.generateViewId()
    setContentView(camera)
    val future = androidx.camera.lifecycle.d_2.getInstance(this)
    // The listener runs only after the future completes, so the task can read its result without
    // blocking.
    future.addListener(DispatchRunnable(camera, 1, future), mainExecutor)
  }
}

package app.camera

import android.content.pm.PackageManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraScreenTest {
  @Test
  fun startBindsTheCamera() {
    shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
    val camera = Robolectric.buildActivity(MainActivity::class.java).setup().get().camera
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(camera.l)
    assertNotNull(camera.f)
    assertNotNull(camera.b)
    println("camera start: provider ${camera.l}, orientation listener ${camera.f}, bound use cases ${camera.b!!.useCases}")
  }
}

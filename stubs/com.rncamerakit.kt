// Stand-in for react-native-camera-kit's CKCamera view: its props, its bound camera and its events.
package com.rncamerakit

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.view.PreviewView
import app.camera.CallbackDispatcher
import app.camera.CameraOrientationListener
import app.camera.FocusRingView
import app.camera.ScanThrottle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.P_2
import support.ReactUiHelper

enum class CodeFormat { CODE_128, CODE_39, CODE_93, CODABAR, EAN_13, EAN_8, ITF, UPC_A, UPC_E, QR, PDF_417, AZTEC, DATA_MATRIX, UNKNOWN }

class BarcodeFrame(val frameRect: Rect)

class CameraEvent(surfaceId: Int, viewTag: Int, val name: String, val data: WritableMap) : m3.f_2(surfaceId, viewTag) {
  override fun getEventName() = name
  override fun getEventData() = data
}

class CKCamera(val a: P_2) : FrameLayout(a) {
  var b: LifecycleCamera? = null
  var f: CameraOrientationListener? = null
  var j: BarcodeFrame? = null
  var l: androidx.camera.lifecycle.d_2? = null
  var n = 300L
  var s = "on"
  var t = "on"
  var w: Float? = null
  @JvmField var y = 1f
  var z_3 = 0f
  var F: List<CodeFormat>? = null
  var targetRotation = 0
  var scanThrottleDelay = 2000L
  val g_2 = PreviewView(a)
  val h_2 = FocusRingView(a)
  val q = View(a)

  init {
    addView(g_2)
    addView(h_2)
    addView(q)
  }

  fun b() {
    b = l!!.bindToLifecycle(ScanThrottle(CallbackDispatcher(0, this), scanThrottleDelay))
  }

  fun d(camera: LifecycleCamera, zoom: Float): Float {
    val range = camera.c.r.i.e
    return zoom.coerceIn(range.b, range.c)
  }

  fun e(barcodes: List<w5.a_2>) {
    send("topReadCode", Arguments.createMap().apply { putString("codeStringValue", barcodes[0].a.rawValue) })
  }

  fun f(zoom: Float) {
    send("topZoom", Arguments.createMap().apply { putDouble("zoom", zoom.toDouble()) })
  }

  private fun send(name: String, data: WritableMap) {
    ReactUiHelper.getEventDispatcher(a, id)?.a(CameraEvent(ReactUiHelper.getSurfaceId(a), id, name, data))
  }
}

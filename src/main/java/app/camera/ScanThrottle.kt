/*
 * Holds a barcode scanner plus a callback, an interval and a last-scan time; the result filter
 * receives this object, and analyze starts an asynchronous scan that returns before it finishes.
 */
package app.camera

import com.google.mlkit.vision.barcode.BarcodeScanner
import x.f0_2

/** The image analyzer: each image goes to the scanner; its codes pass ResultFilter 0, then the image is closed. */
class ScanThrottle(val callback: Any, val throttleInterval: Long) {
  var lastScanTime = 0L
  val scanner = BarcodeScanner()

  fun analyze(image: f0_2) {
    scanner.process(image)
      .addOnSuccessListener(CallbackDispatcher(0, ResultFilter(this, 0, image)))
      .addOnCompleteListener(CallbackDispatcher(2, image))
  }
}

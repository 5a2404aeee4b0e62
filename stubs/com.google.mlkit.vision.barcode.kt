// Stand-in for ML Kit's barcode scanner: it reads the codes that the camera stand-in's image carries.
package com.google.mlkit.vision.barcode

class BarcodeScanner {
  /**
   * Scans no pixels, unlike ML Kit; the task is already complete with the codes the image carries.
   */
  fun process(image: x.f0_2) = I4.h().apply { complete(image.barcodes, null) }
}

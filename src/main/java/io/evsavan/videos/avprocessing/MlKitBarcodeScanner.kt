/*
 * Runs ML Kit QR-code scanning on one image at a time and hands the raw values of the codes found
 * to the listener given at construction. isInProgress gates each call, and every Task callback
 * clears it.
 */
package io.evsavan.videos.avprocessing

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class MlKitBarcodeScanner(val scanCompleteListener: ScanCompleteListener) {

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    private val logTag = "QRScanner"
    /**
     * Set when a scan starts. Images passed in while it is set are dropped, not queued.
     */
    private var isInProgress = false

    fun process(image: InputImage) {
        if (isInProgress) return
        isInProgress = true

        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                isInProgress = false
                try {
                    // rawValue can be null, so the list holds nullable strings. Exceptions from
                    // the listener are printed rather than let out of the callback.
                    scanCompleteListener.onScanComplete(barcodes.map { it.rawValue })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .addOnFailureListener { e ->
                isInProgress = false
                e.printStackTrace()
            }.addOnCompleteListener {
                isInProgress = false
            }
    }

    interface ScanCompleteListener {
        fun onScanComplete(qrCodes: List<String?>)
    }
}

/*
 * Gives empty bodies for the bitmap, multiple-barcode and scan-error callbacks, so subclasses need
 * only override the listener callbacks they actually handle.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.view

import android.util.SparseArray

import com.google.android.gms.vision.barcode.Barcode
import com.notbytes.barcode_reader.BarcodeReaderFragment

abstract class BarcodeReaderAdapter : BarcodeReaderFragment.BarcodeReaderListener {
    override fun onBitmapScanned(sparseArray: SparseArray<Barcode>) {}
    override fun onScannedMultiple(barcodes: MutableList<Barcode>) {}
    override fun onScanError(errorMessage: String) {}
}

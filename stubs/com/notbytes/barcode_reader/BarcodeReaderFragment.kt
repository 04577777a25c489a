// Stand-in for barcode-reader (com.notbytes.barcode_reader): a camera QR scanner fragment, on the served zxing-android-embedded.
package com.notbytes.barcode_reader

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.vision.barcode.Barcode
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

public class BarcodeReaderFragment : Fragment() {

    public interface BarcodeReaderListener {
        public fun onScanned(barcode: Barcode)
        public fun onScannedMultiple(barcodes: MutableList<Barcode>)
        public fun onBitmapScanned(sparseArray: SparseArray<Barcode>)
        public fun onScanError(errorMessage: String)
        public fun onCameraPermissionDenied()
    }

    private var listener: BarcodeReaderListener? = null
    private var barcodeView: BarcodeView? = null

    public fun setListener(listener: BarcodeReaderListener) {
        this.listener = listener
    }

    /**
     * Only QR codes are decoded here, and each one goes to onScanned, so onScannedMultiple,
     * onBitmapScanned and onScanError are never called; the library's detector reads all Mobile
     * Vision barcode formats.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BarcodeView(requireContext()).also { view ->
            view.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
            view.cameraSettings.isAutoFocusEnabled = requireArguments().getBoolean(KEY_AUTO_FOCUS, true)
            view.setTorch(requireArguments().getBoolean(KEY_FLASH, false))
            view.decodeContinuous { result -> listener?.onScanned(Barcode(Barcode.QR_CODE, result.text)) }
            barcodeView = view
        }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            listener?.onCameraPermissionDenied()
            return
        }
        barcodeView?.resume()
    }

    override fun onPause() {
        barcodeView?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        barcodeView = null
        super.onDestroyView()
    }

    public companion object {
        public const val TAG: String = "BarcodeReaderFragment"
        private const val KEY_AUTO_FOCUS = "key_auto_focus"
        private const val KEY_FLASH = "key_use_flash"

        /**
         * scanOverlayVisibleStatus is ignored here, and no overlay is drawn.
         */
        @JvmStatic
        public fun newInstance(useAutoFocus: Boolean, useFlash: Boolean, scanOverlayVisibleStatus: Int): BarcodeReaderFragment =
            BarcodeReaderFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_AUTO_FOCUS, useAutoFocus)
                    putBoolean(KEY_FLASH, useFlash)
                }
            }
    }
}

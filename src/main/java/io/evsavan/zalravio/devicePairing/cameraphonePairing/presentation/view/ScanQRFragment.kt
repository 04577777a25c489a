/*
 * Runs a camera QR-scanning screen. On creation it asks for camera permission if it is missing. On
 * each resume it links the surface view to the view model and starts scanning, and onPause undoes
 * both. The view model owns the surface callback and the scan itself, so the fragment only
 * attaches and detaches them. When a code is found, an analytics event is sent, the text is set as
 * a navigation result under EXTRA_BARCODE, and the screen pops itself. Cancel pops without a
 * result.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.addcamera.AddCameraQrScanned
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.setNavResult
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.base.presentation.view.BaseFragment
import io.evsavan.zalravio.databinding.FragmentScanQrBinding
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.ScanQRViewModel
import io.evsavan.videos.avprocessing.Nagib
import javax.inject.Inject

@AndroidEntryPoint
class ScanQRFragment : Hilt_ScanQRFragment(R.layout.fragment_scan_qr) {

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    override val binding: FragmentScanQrBinding by viewBinding(FragmentScanQrBinding::bind)
    override val viewModel: ScanQRViewModel by viewModels()

    /**
     * Stops the same callback from being registered twice across resume cycles. onPause clears it
     * so the next onResume adds the callback again.
     */
    private var wasSurfaceViewCallbackAdded = false

    /**
     * Registered as a field so the launcher exists before the fragment starts. If the user denies
     * permission, nothing happens and the scan has no camera input.
     */
    private val permissionResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                logD("ScanQRFragment", "permission granted")
                viewModel.updateAfterPermissionAcquired()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        checkPermissions()
        initListeners()
    }

    override fun onResume() {
        super.onResume()

        if (!wasSurfaceViewCallbackAdded) {
            binding.surfaceView.holder.addCallback(viewModel.surfaceViewCallback)
            wasSurfaceViewCallbackAdded = true
        }

        // The callback only reports surface changes that happen after it is registered. A surface
        // that is already valid is therefore handed to the view model here directly.
        if (binding.surfaceView.holder.surface != null && binding.surfaceView.holder.surface.isValid) {
            val surface = binding.surfaceView.holder.surface
            viewModel.addSurface(surface)
        }

        // A new listener is passed on every resume, and onPause stops the scan, so detection runs
        // only while the screen is in the foreground.
        viewModel.startQrScan(object : Nagib.QrCodeDetectorListener {
            override fun onQrCodeDetected(it: String) {
                analyticsSender.sendEvent(AddCameraQrScanned())
                // Stores the detected text as a navigation result keyed by EXTRA_BARCODE, then
                // leaves the screen.
                setNavResult(this@ScanQRFragment, EXTRA_BARCODE, it)
                findNavController().popBackStack()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Reverses onResume: detaches the callback, releases the surface, then stops scanning.
        if (wasSurfaceViewCallbackAdded) {
            wasSurfaceViewCallbackAdded = false
            binding.surfaceView.holder.removeCallback(viewModel.surfaceViewCallback)
        }
        if (binding.surfaceView.holder.surface != null)
            viewModel.removeSurface(binding.surfaceView.holder.surface)
        viewModel.stopQrScan()
    }

    private fun initListeners() {
        binding.cancelButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun hasPermissions(): Boolean {
        return PermissionsCheckerUtils.hasPermission(requireContext(), android.Manifest.permission.CAMERA)
    }

    private fun checkPermissions() {
        if (!hasPermissions()) {
            permissionResultLauncher.launch(android.Manifest.permission.CAMERA)
        }
    }

    companion object {

        const val TAG = "ScanQRFragment"
        const val EXTRA_BARCODE = "extra_barcode"

        fun newIntent(context: Context): Intent {
            return Intent(context, ScanQRFragment::class.java)
        }
    }
}

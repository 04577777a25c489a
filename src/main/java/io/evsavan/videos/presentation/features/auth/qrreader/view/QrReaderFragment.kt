/*
 * Runs the QR pairing screen: it asks for camera permission, hosts a barcode reader as a child
 * fragment, parses each scanned value and hands it to the view model to pair either a device or a
 * web monitor. Whether the host is an AuthActivity in add-web-monitor mode decides the scanner
 * mode, the pairing call, the skip result and what happens after the success message. The view
 * model's flows drive the header and footer text, error toasts and the success message. The
 * navigator gets the activity in onCreateView and is detached in onDestroy.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.vision.barcode.Barcode
import com.notbytes.barcode_reader.BarcodeReaderFragment
import io.evsavan.videos.R
import io.evsavan.videos.databinding.FragmentQrReaderBinding
import io.evsavan.videos.domain.parcers.LinkParser
import io.evsavan.videos.domain.parcers.QrCodeParser
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.features.auth.AuthActivity
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderMode
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderNavigator
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderViewModel
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderViewModelFactory
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingCodeAskedEvent
import io.evsavan.videos.presentation.utils.permissions.PermissionRequester
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class QrReaderFragment : Fragment(), Injectable,
    ActivityCompat.OnRequestPermissionsResultCallback {

    @Inject
    lateinit var qrReaderViewModelFactory: QrReaderViewModelFactory

    /**
     * The lazy delegate reads the injected factory only on first access, so the view model must
     * not be touched before injection has set qrReaderViewModelFactory.
     */
    private val qrReaderViewModel: QrReaderViewModel by viewModels {
        qrReaderViewModelFactory
    }

    @Inject
    lateinit var qrReaderNavigator: QrReaderNavigator

    @Inject
    lateinit var linkParser: LinkParser

    /**
     * Registration runs in the property initializer, during construction, before any lifecycle
     * callback.
     */
    private val permissionRequester = PermissionRequester(true).apply { register(this@QrReaderFragment) }

    private lateinit var binding: FragmentQrReaderBinding

    private var barcodeReader: BarcodeReaderFragment? = null

    /**
     * The cast requires the injected navigator to be QrReaderNavigatorImpl; any other type throws
     * ClassCastException here and in onCreateView.
     */
    override fun onDestroy() {
        (qrReaderNavigator as QrReaderNavigatorImpl).detach()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (qrReaderNavigator as QrReaderNavigatorImpl).attachActivity(requireActivity())
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_qr_reader, container, false)

        configureBarcodeScannerView()
        binding.qrReaderBarcodeScannerView.getScannerSkipButton().setOnClickListener { onSkipButtonClicked() }

        binding.qrReaderBarcodeScannerView.onBarcodeScannedEnded = { }
        binding.qrReaderBarcodeScannerView.onSuccessMessageClosed = { onSuccessMessageClosed() }

        subscribeToViewModel()
        logCodeAskedEvent()

        // Once permissions are granted, the success callback attaches the reader, the same step
        // onResume takes when they are already held.
        permissionRequester.attachUi(this)
        permissionRequester.setSuccessfulCallback { attachBarcodeFragment() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.hideKeyboard(binding.root)
        // The check is queued on the view's message queue, so it runs after onResume returns.
        binding.root.post {
            if (!permissionRequester.hasAllPermissionsGranted()) {
                permissionRequester.requestMissedPermissions()
            } else {
                attachBarcodeFragment()
            }
        }
    }

    /**
     * Both callbacks run on this fragment, so scans and permission denials reach the view model
     * and the toast.
     */
    private val barcodeReaderListener = object : BarcodeReaderAdapter() {
        override fun onScanned(barcode: Barcode) {
            onBarcodeScanned(barcode)
        }

        override fun onCameraPermissionDenied() {
            Toast.makeText(
                activity,
                R.string.camera_permissions_denied_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Example: with no web-monitor camera id the parsed code goes to pairDeviceViaBarcode; with an
     * id such as "cam1" it goes to pairWebMonitorViaBarcode(qrCode, "cam1").
     */
    private fun onBarcodeScanned(barcode: Barcode) {
        val text = barcode.rawValue
        val qrCode = QrCodeParser(text, linkParser).parse()
        val cameraId = getCameraIdToPairByWebMonitor()
        if (cameraId == null) {
            qrReaderViewModel.pairDeviceViaBarcode(qrCode)
        } else {
            qrReaderViewModel.pairWebMonitorViaBarcode(qrCode, cameraId)
        }
    }

    private fun onSkipButtonClicked() {
        // In add-web-monitor mode skipping ends the flow with RESULT_CANCELED instead of the
        // normal skip step.
        if (isAddWebMonitor()) {
            qrReaderViewModel.finishWithResult(Activity.RESULT_CANCELED)
        } else {
            qrReaderViewModel.onSkipButtonClick()
        }
    }

    private fun getCameraIdToPairByWebMonitor(): String? {
        // Null when the host is not an AuthActivity or has no camera id, which selects device
        // pairing.
        return (activity as? AuthActivity)?.addWebMonitorCameraId
    }

    private fun isAddWebMonitor(): Boolean {
        // Defaults to false when the host is not an AuthActivity.
        return (activity as? AuthActivity)?.isAddWebMonitor ?: false
    }

    private fun configureBarcodeScannerView() {
        val mode = if (isAddWebMonitor()) {
            QrReaderMode.PAIRING
        } else {
            QrReaderMode.DEFAULT
        }
        qrReaderViewModel.setQrReaderMode(mode)
    }

    private fun onSuccessMessageClosed() {
        // After success, normal mode goes on to opening the camera phone, while add-web-monitor
        // mode finishes with RESULT_OK.
        if (!isAddWebMonitor()) {
            qrReaderViewModel.openCameraPhone()
        } else {
            qrReaderViewModel.finishWithResult(Activity.RESULT_OK)
        }
    }

    private fun subscribeToViewModel() {
        // These collectors run in the view's lifecycle scope, so they are cancelled when the view
        // is destroyed and never write to a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            qrReaderViewModel.barcodeScannerHeaderText.collect { text ->
                binding.qrReaderBarcodeScannerView.getBarcodeScannerTopMessage().setText(text)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            qrReaderViewModel.barcodeScannerFooterText.collect { text ->
                binding.qrReaderBarcodeScannerView.getBarcodeScannerBottomMessage().setText(text)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            qrReaderViewModel.errorMessage.collect { message ->
                if (message.isNotEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            qrReaderViewModel.isShowSuccessMessage.collect { isShowSuccessMessage ->
                if (isShowSuccessMessage) {
                    binding.qrReaderBarcodeScannerView.showSuccessMessage()
                }
            }
        }
    }

    private fun attachBarcodeFragment() {
        // The reader is added under a fixed tag, so an existing child with that tag means it is
        // already attached and is reused; onResume runs on every return to the screen and would
        // otherwise stack a second scanner.
        val existingReader =
            childFragmentManager.findFragmentByTag(BarcodeReaderFragment.TAG) as? BarcodeReaderFragment
        // The listener is set on both a reused and a new reader, so a reader restored with the
        // child fragments reports to this instance.
        barcodeReader = (existingReader ?: BarcodeReaderFragment.newInstance(true, false, 8)).also { reader ->
            reader.setListener(barcodeReaderListener)
        }

        // Only a newly created reader is committed; a reused one is already in the container.
        barcodeReader?.takeIf { existingReader == null }?.let {
            childFragmentManager
                .beginTransaction()
                .replace(
                    R.id.barcode_fragment,
                    it,
                    BarcodeReaderFragment.TAG
                )
                .commit()
        }

        // Uses the fragment's scope, not the view's, so the launch is tied to the fragment's
        // lifetime.
        lifecycleScope.launch {
            binding.qrReaderBarcodeScannerView.show()
        }
    }

    /**
     * Logged on each view creation, so a rebuilt view logs the event again.
     */
    private fun logCodeAskedEvent() {
        ZalravioAnalytics.getInstance()
            .logEvent(PairingCodeAskedEvent(PairingCodeAskedEvent.Referer.ONBOARDING))
    }
}

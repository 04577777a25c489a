package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.application.utils.view.screenBrightness
import io.evsavan.zalravio.databinding.FragmentFcPairingQrCodeBinding
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCPairingViewModel

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class FCPairingQRCodeFragment : Hilt_FCPairingQRCodeFragment(R.layout.fragment_fc_pairing_qr_code) {

    companion object {

        fun newInstance() = FCPairingQRCodeFragment()
        /**
         * Width and height in pixels of the square QR bitmap.
         */
        private const val BARCODE_SIZE = 1400
    }

    override val binding: FragmentFcPairingQrCodeBinding by viewBinding(FragmentFcPairingQrCodeBinding::bind)
    /**
     * Scoped to the activity so this screen sees the same pairing state and events as the other
     * pairing fragments.
     */
    override val viewModel: FCPairingViewModel by activityViewModels()
    private var screenBrightness: Float? = null

    override fun onResume() {
        super.onResume()
        // Remember the current brightness and show the QR code at full brightness
        screenBrightness = screenBrightness()
        screenBrightness?.let {
            screenBrightness(1F)
        }
    }

    override fun onPause() {
        super.onPause()
        // Restores the brightness captured in onResume; skipped when no value could be read there,
        // leaving the screen untouched.
        screenBrightness?.let {
            screenBrightness(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()

        listenState()
    }

    private fun listenState() {
        // Events are collected only while the view is at least started, so navigation is never
        // attempted from a stopped fragment.
        repeatOnStartedInViewLifecycleScope {
            viewModel.events
                .collectLatest {
                    when (it) {
                        is FCPairingViewModel.Event.CameraRegistered -> {
                            navigateToGroupSelection(it.id)
                        }
                        else -> {}
                    }
                }
        }
    }

    private fun navigateToGroupSelection(cameraId: String) {
        val bundle = bundleOf("camera_id" to cameraId)
        // Popping up to the graph's start destination inclusively clears the whole pairing back
        // stack, so Back from group selection cannot return to this QR screen.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(
                findNavController().graph.startDestinationId,
                inclusive = true
            )
            .build()
        findNavController()
            .navigate(R.id.action_FCPairingQRCodeFragment_to_camera_group_nav_graph, bundle, navOptions)
    }

    private fun initViews() {
        binding.run {
            appbar.toolbar.apply {
                setNavigationIcon(toolbarUpIcon)
                setNavigationOnClickListener { findNavController().popBackStack() }
            }
            // Reads the string once when the view is built; later emissions of the flow do not
            // redraw the code.
            val bitmap = createQrBitmap(viewModel.qrCodeStringFlow.value)
            image.setImageBitmap(bitmap)
            btnMain.setOnClickListener { onSuccessClick() }
            btnSecondary.setOnClickListener { onFailureClick() }
        }
    }

    /**
     * Returns null if encoding throws, so the image view is simply left empty instead of crashing.
     */
    private fun createQrBitmap(qrCodeString: String): Bitmap? {
        return try {
            val barcodeEncoder = BarcodeEncoder()
            // Level L is the lowest error correction, giving the fewest modules and therefore the
            // largest ones at this fixed size.
            barcodeEncoder.encodeBitmap(
                qrCodeString,
                BarcodeFormat.QR_CODE,
                BARCODE_SIZE,
                BARCODE_SIZE,
                mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L)
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun onFailureClick() {
        findNavController()
            .navigate(R.id.action_FCPairingQRCodeFragment_to_FCPairingResetFragment)
    }

    private fun onSuccessClick() {
        findNavController()
            .navigate(R.id.action_FCPairingQRCodeFragment_to_FCPairingConnectingFragment)
    }
}

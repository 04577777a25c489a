/*
 * Shows the pairing step that prepares a QR code. The main button asks the activity-scoped
 * FCPairingViewModel to create one, and the screen moves on only when the view model emits a
 * QrCodeReady event, not on the click itself. Views are set up first and the event stream is
 * collected afterwards, so the button and toolbar exist before any event can trigger navigation.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.FragmentPairingFlowSimpleStepBinding
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCPairingViewModel
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class FCPairingReadyToScanFragment :
    Hilt_FCPairingReadyToScanFragment(R.layout.fragment_pairing_flow_simple_step) {
    override val binding: FragmentPairingFlowSimpleStepBinding by viewBinding(
        FragmentPairingFlowSimpleStepBinding::bind
    )
    /**
     * Scoped to the host activity, so this fragment shares one view model instance with any other
     * fragment of that activity that requests it the same way.
     */
    override val viewModel: FCPairingViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        listenState()
    }

    private fun listenState() {
        repeatOnStartedInViewLifecycleScope {
            // collectLatest cancels the handling of an earlier event when a newer one arrives;
            // only QrCodeReady acts here and every other event is ignored.
            viewModel.events.collectLatest {
                when (it) {
                    is FCPairingViewModel.Event.QrCodeReady -> {
                        navigateNext()
                    }

                    else -> {}
                }
            }
        }
    }

    private fun navigateNext() {
        findNavController().navigate(R.id.action_FCPairingReadyToScanFragment_to_FCPairingQRCodeFragment)
    }

    private fun initViews() {
        with(binding) {
            appbar.toolbar.apply {
                navigationIcon = toolbarUpIcon
                // The click listener sits on the navigation icon, so a tap on the up arrow goes
                // back.
                setNavigationOnClickListener {
                    findNavController().popBackStack()
                }
            }
            image.setImageResource(R.drawable.temp_fc_show_qr)
            title.setText(R.string.fc_pairing_ready_to_scan_title)
            subtitle.setText(R.string.fc_pairing_ready_to_scan_subtitle)
            btnMain.apply {
                setText(R.string.btn_show_qr)
                setOnClickListener { onShowQrClick() }
            }
            btnSecondary.isVisible = false
        }
    }

    /**
     * Nothing navigates at this point; if QR creation never emits QrCodeReady, the user stays on
     * this screen.
     */
    private fun onShowQrClick() {
        viewModel.createQrCode()
    }

    companion object {
        fun newInstance(): FCPairingReadyToScanFragment {
            return FCPairingReadyToScanFragment()
        }
    }
}

/*
 * Shows the reset step of the camera pairing flow with a fixed image, texts and a single confirm
 * button. It holds no view model and observes nothing: the up icon leaves through
 * forcePopBackStack, and confirming the beep navigates to the pairing start screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.forcePopBackStack
import io.evsavan.zalravio.databinding.FragmentPairingFlowSimpleStepBinding

@AndroidEntryPoint
class FCPairingResetFragment :
    Hilt_FCPairingResetFragment(R.layout.fragment_pairing_flow_simple_step) {

    override val binding: FragmentPairingFlowSimpleStepBinding by viewBinding(
        FragmentPairingFlowSimpleStepBinding::bind
    )

    /**
     * Only builds the views; no state or events feed this screen, so it looks the same every time
     * it is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        with(binding) {
            appbar.toolbar.apply {
                setNavigationIcon(toolbarUpIcon)
                // The navigation listener pops back when the up icon is tapped, using
                // forcePopBackStack rather than a plain popBackStack.
                setNavigationOnClickListener {
                    forcePopBackStack()
                }
            }
            image.setImageResource(R.drawable.temp_fc_reset)
            title.setText(R.string.fc_pairing_reset_title)
            subtitle.setText(R.string.fc_pairing_reset_subtitle)
            btnMain.apply {
                setText(R.string.btn_i_heard_beep)
                setOnClickListener { onSuccessClick() }
            }
            btnSecondary.isVisible = false
        }
    }

    /**
     * Moves forward by a navigation action to the start step instead of popping back, so after
     * hearing the beep the user continues from the pairing start screen.
     */
    private fun onSuccessClick() {
        findNavController().navigate(R.id.action_FCPairingResetFragment_to_FCPairingStartFragment)
    }

    companion object {
        fun newInstance(): FCPairingResetFragment {
            return FCPairingResetFragment()
        }
    }
}

/*
 * Shows the password screen of the camera pairing flow. It reads and writes the password through
 * the activity-scoped FCPairingViewModel, so the value survives a return to this screen and is
 * shared with other fragments of the same activity. Every text change is pushed to the view model
 * and re-checks the Continue button. Continue checks again, stores the credentials with
 * rememberWifiCredentials and navigates to the ready-to-scan step.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.FragmentFcPairingWifiPasswordEntryBinding
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCPairingViewModel

/**
 * Password step of the Wi-Fi pairing flow: the password for the network picked on the selection
 * step, kept in the activity's FCPairingViewModel for the QR code.
 */
@AndroidEntryPoint
class FCPairingWifiPasswordEntryFragment :
    Hilt_FCPairingWifiPasswordEntryFragment(R.layout.fragment_fc_pairing_wifi_password_entry) {

    override val binding by viewBinding(FragmentFcPairingWifiPasswordEntryBinding::bind)
    override val viewModel: FCPairingViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            appbar.toolbar.apply {
                navigationIcon = toolbarUpIcon
                setNavigationOnClickListener { findNavController().popBackStack() }
            }
            // Reads the selected network once, when the view is created; with none selected the
            // title ends in a trailing space.
            title.text = getString(R.string.fc_pairing_wifi_password_entry_subtitle) +
                    " ${viewModel.selectedWifiNetworkFlow.value?.name ?: ""}"
            // Restores the stored password before the listener is attached, so this setText does
            // not feed back into setWifiPassword.
            textField.setText(viewModel.wifiPasswordFlow.value)
            btnMain.setText(R.string.continue_button_title)
            // Sets the initial enabled state from the stored value, because the text listener
            // fires only on later edits.
            btnMain.isEnabled = isValid(viewModel.wifiPasswordFlow.value)
            textField.doAfterTextChanged {
                viewModel.setWifiPassword(it.toString())
                btnMain.isEnabled = isValid(it.toString())
            }
            btnMain.setOnClickListener { onContinueClick() }
        }
    }

    /**
     * Only length counts: "abc1234" (7 chars) keeps Continue disabled, while "abc12345" (8)
     * enables it.
     */
    private fun isValid(password: String) = password.length >= MIN_PASSWORD_LENGTH

    private fun onContinueClick() {
        // Checks the view model's value again instead of relying on the button state, so a click
        // with a short password does nothing.
        if (!isValid(viewModel.wifiPasswordFlow.value)) return
        viewModel.rememberWifiCredentials()
        findNavController().navigate(
            R.id.action_FCPairingWifiPasswordEntryFragment_to_FCPairingReadyToScanFragment
        )
    }

    companion object {
        private const val MIN_PASSWORD_LENGTH = 8
    }
}

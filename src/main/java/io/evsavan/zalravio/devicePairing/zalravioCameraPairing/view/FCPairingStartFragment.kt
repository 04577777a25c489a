/*
 * Shows a pairing instruction screen that asks the user whether a green light is blinking and
 * routes the answer to the next step. The title depends on a boolean navigation argument. The main
 * button goes to Wi-Fi selection or to a location-permission screen, depending on a permission
 * check. The secondary button goes to the reset screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.forcePopBackStack
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.databinding.FragmentPairingFlowSimpleStepBinding

@AndroidEntryPoint
class FCPairingStartFragment :
    Hilt_FCPairingStartFragment(R.layout.fragment_pairing_flow_simple_step) {

    companion object {
        fun newInstance() = FCPairingStartFragment()
    }

    /**
     * Binds to the same layout passed to the superclass constructor, so the binding class must
     * match that layout.
     */
    override val binding by viewBinding(FragmentPairingFlowSimpleStepBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        with(binding) {
            with(appbar.toolbar) {
                setNavigationIcon(toolbarUpIcon)
                setNavigationOnClickListener {
                    forcePopBackStack()
                }
            }

            image.setImageResource(R.drawable.temp_fc_green_light)
            title.setText(
                if (arguments?.getBoolean(getString(R.string.nav_arg_start_after_reset)) == true) {
                    R.string.fc_pairing_reset_title
                } else {
                    R.string.fc_pairing_power_on_title
                }
            )
            subtitle.setText(R.string.fc_pairing_power_on_subtitle)
            btnMain.setText(R.string.btn_green_light_blinking)
            btnSecondary.setText(R.string.btn_no_green_light)

            btnMain.setOnClickListener { onSuccessClick() }
            btnSecondary.setOnClickListener { onFailureClick() }
        }
    }

    private fun onFailureClick() {
        findNavController().navigate(R.id.action_FCPairingStartFragment_to_FCPairingResetFragment)
    }

    private fun onSuccessClick() {
        // For example, if Wi-Fi scanning is not yet allowed, the user goes to the permission
        // screen first instead of straight to network selection.
        val navigateTo = if (PermissionsCheckerUtils.wifiScanAllowed(requireContext())) {
            R.id.action_FCPairingStartFragment_to_FCPairingWifiSelectionFragment
        } else {
            R.id.action_FCPairingStartFragment_to_FCPairingLocationPermissionFragment
        }

        findNavController().navigate(navigateTo)
    }
}

/*
 * Lets the user choose between pairing a camera and pairing a mobile device, then routes to the
 * matching pairing screen. Tapping either card updates selectedType through selectItem. onResume
 * forces the ZALRAVIO choice each time the screen is shown. The continue button reads selectedType
 * to decide which navigation action to fire.
 */
package io.evsavan.zalravio.devicePairing.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.FragmentDevicePairingTypeSelectionBinding

@AndroidEntryPoint
class DevicePairingTypeSelectionFragment :
    Hilt_DevicePairingTypeSelectionFragment(R.layout.fragment_device_pairing_type_selection) {

    override val binding by viewBinding(FragmentDevicePairingTypeSelectionBinding::bind)
    /**
     * Stays null only until the first onResume. After that it holds either the last card tapped or
     * the ZALRAVIO reset.
     */
    private var selectedType: PairingDeviceType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so any earlier choice is reset to ZALRAVIO when the screen returns.
        selectItem(PairingDeviceType.ZALRAVIO)
    }

    private fun initViews() {
        with(binding) {
            appbar.toolbar.apply {
                navigationIcon = toolbarUpIcon
                // The listener is set on the navigation icon, so tapping it finishes the activity.
                setNavigationOnClickListener {
                    requireActivity().finish()
                }
            }
            cardZalravioCamera.setOnClickListener {
                selectItem(PairingDeviceType.ZALRAVIO)
            }
            cardMobileDevice.setOnClickListener {
                selectItem(PairingDeviceType.MOBILE)
            }
            btnContinue.setOnClickListener {
                onContinueClicked()
            }
        }
    }


    private fun onContinueClicked() {
        // A null selection does nothing. That case is possible only before the first onResume,
        // since every later path sets a type.
        when (selectedType) {
            PairingDeviceType.ZALRAVIO -> {
                findNavController().navigate(R.id.action_devicePairingTypeSelectionFragment_to_FCPairingStartFragment)
            }

            PairingDeviceType.MOBILE -> {
                findNavController().navigate(R.id.action_devicePairingTypeSelectionFragment_to_mobileDeviceTypeSelectionFragment)
            }

            null -> {}
        }
    }

    private fun selectItem(type: PairingDeviceType) {
        // Both cards are written on every call, so exactly one stays checked and it always matches
        // selectedType, which onContinueClicked relies on.
        selectedType = type
        with(binding) {
            cardMobileDevice.isChecked = type == PairingDeviceType.MOBILE
            cardZalravioCamera.isChecked = type == PairingDeviceType.ZALRAVIO
        }
    }

    companion object {
        fun newInstance() = DevicePairingTypeSelectionFragment()
    }
}

/*
 * Lets the user choose whether this phone acts as a camera or a monitor, then routes to the
 * matching flow. The choice lives in selectedType and is mirrored onto two checkable cards by
 * selectItem. onResume resets it to CAMERA and opens onboarding when the view model asks for it.
 * Continue reads the choice: CAMERA replaces the host activity with CameraphoneActivity, while
 * MONITOR navigates within the graph to the pairing screen.
 */
package io.evsavan.zalravio.devicePairing.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.FragmentMobileDeviceTypeSelectionBinding
import io.evsavan.zalravio.devicePairing.MobileDeviceTypeSelectionViewModel
import io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneActivity

@AndroidEntryPoint
class MobileDeviceTypeSelectionFragment : Hilt_MobileDeviceTypeSelectionFragment(
    R.layout.fragment_mobile_device_type_selection
) {

    /**
     * The two choices the screen offers; selectItem keeps exactly one card checked to match.
     */
    private enum class MobileDeviceType {
        CAMERA,
        MONITOR,
    }

    override val binding: FragmentMobileDeviceTypeSelectionBinding by viewBinding(
        FragmentMobileDeviceTypeSelectionBinding::bind
    )

    override val viewModel: MobileDeviceTypeSelectionViewModel by viewModels()

    /**
     * Null only until the first onResume, which always sets CAMERA.
     */
    private var selectedType: MobileDeviceType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, false
        ) {
            requireActivity().finish()
        }

        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a MONITOR choice is reset to CAMERA whenever the user comes
        // back to this screen, for example after returning from onboarding.
        selectItem(MobileDeviceType.CAMERA)
        if (viewModel.needToShowOnboarding()) {
            showOnboarding()
        }
    }

    private fun initViews() {
        with(binding) {

            appbar.toolbar.setNavigationIcon(toolbarUpIcon)
            // The listener is on the navigation icon, so tapping it closes the activity.
            appbar.toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }

            cardCamera.setOnClickListener {
                selectItem(MobileDeviceType.CAMERA)
            }

            cardMonitor.setOnClickListener {
                selectItem(MobileDeviceType.MONITOR)
            }

            btnContinue.setOnClickListener {
                onContinueClicked()
            }
        }
    }

    private fun onContinueClicked() {
        // The null branch does nothing, so Continue is ignored while nothing is selected.
        when (selectedType) {
            MobileDeviceType.CAMERA -> {
                navigateToCameraphone()
            }

            MobileDeviceType.MONITOR -> {
                findNavController().navigate(
                    R.id.action_mobileDeviceTypeSelectionFragment_to_cameraphonePairingFragment
                )
            }

            null -> Unit
        }
    }

    private fun selectItem(type: MobileDeviceType) {
        selectedType = type

        // Both flags come from the single type, so for MONITOR the camera card becomes unchecked
        // and the monitor card checked.
        binding.cardCamera.isChecked = (type == MobileDeviceType.CAMERA)
        binding.cardMonitor.isChecked = (type == MobileDeviceType.MONITOR)
    }

    private fun showOnboarding() {
        findNavController().navigate(
            R.id.action_mobileDeviceTypeSelectionFragment_to_onboardingFragment2
        )
    }

    private fun navigateToCameraphone() {
        // The cancelled result is set before finish so the host activity closes with it. Finishing
        // removes this screen, so backing out of CameraphoneActivity does not return here.
        requireActivity().apply {
            setResult(Activity.RESULT_CANCELED)
            startActivity(Intent(requireContext(), CameraphoneActivity::class.java))
            finish()
        }
    }
}

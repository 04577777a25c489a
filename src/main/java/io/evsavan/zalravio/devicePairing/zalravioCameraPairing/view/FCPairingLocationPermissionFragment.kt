/*
 * Asks for the location permission before the Wi-Fi selection step, filling the shared simple-step
 * layout with this step's image, texts and a single Continue button. Tapping Continue checks
 * whether Wi-Fi scanning is already allowed. If it is, the screen moves straight on. Otherwise it
 * launches the system permission request and moves on only when that request is granted. A denial
 * leaves the user here, and they can tap Continue again.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.databinding.FragmentPairingFlowSimpleStepBinding

@AndroidEntryPoint
class FCPairingLocationPermissionFragment : Hilt_FCPairingLocationPermissionFragment(
    R.layout.fragment_pairing_flow_simple_step
) {
    override val binding by viewBinding(FragmentPairingFlowSimpleStepBinding::bind)

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. A denied result does nothing.
     */
    private val permissionResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) onPermissionsGranted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        binding.apply {
            appbar.toolbar.apply {
                setNavigationIcon(toolbarUpIcon)
                setNavigationOnClickListener {
                    findNavController().popBackStack()
                }
            }

            image.setImageResource(R.drawable.ic_location_large)
            title.setText(R.string.fc_pairing_allow_location_title)
            subtitle.setText(R.string.fc_pairing_allow_location_subtitle)
            btnMain.apply {
                setText(R.string.continue_button_title)
                setOnClickListener {
                    onContinueClick()
                }
            }
            // The shared layout's secondary button has no role on this step.
            btnSecondary.isGone = true
        }
    }

    private fun onContinueClick() {
        val context = requireContext()
        // If the check passes, the system dialog is skipped entirely.
        if (PermissionsCheckerUtils.wifiScanAllowed(context)) {
            onPermissionsGranted()
        } else {
            requestPermissions()
        }
    }

    private fun requestPermissions() {
        val version = Build.VERSION.SDK_INT
        // Exactly one permission is requested: coarse on API 28 (P) and lower, fine from API 29
        // on. For example, SDK_INT 29 gives ACCESS_FINE_LOCATION.
        val permission =
            if (version <= Build.VERSION_CODES.P) ACCESS_COARSE_LOCATION else ACCESS_FINE_LOCATION
        permissionResultLauncher.launch(permission)
    }

    private fun onPermissionsGranted() {
        // Reached both from the direct check in onContinueClick and from the launcher's granted
        // callback.
        findNavController().navigate(
            R.id.action_FCPairingLocationPermissionFragment_to_FCPairingWifiSelectionFragment
        )
    }

    companion object {
        fun newInstance() =
            FCPairingLocationPermissionFragment()
    }
}

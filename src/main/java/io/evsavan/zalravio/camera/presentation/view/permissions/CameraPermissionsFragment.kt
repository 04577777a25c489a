/*
 * Guides the user through the camera permissions and then one extra whitelist request, after which
 * it pops itself off the navigation stack. The Continue button and every onResume each build a
 * fresh permissions holder and check it. The extraPermissionAsked flag records that the whitelist
 * step was tried, so later checks leave the screen instead of asking again. The launcher's result
 * is ignored, so progress depends on onResume running again once the system dialog closes.
 */
package io.evsavan.zalravio.camera.presentation.view.permissions

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.camera.presentation.viewmodel.CameraPermissionsViewModel
import io.evsavan.zalravio.databinding.CameraPermissionsFragmentBinding

@AndroidEntryPoint
class CameraPermissionsFragment :
    Hilt_CameraPermissionsFragment(R.layout.camera_permissions_fragment) {

    override val binding: CameraPermissionsFragmentBinding by viewBinding(CameraPermissionsFragmentBinding::bind)

    private val cameraPermissionsViewModel: CameraPermissionsViewModel by viewModels()

    /**
     * Set to true before the whitelist request is shown, and never reset in this fragment.
     */
    private var extraPermissionAsked = false

    /**
     * Empty callback on purpose: onResume re-reads the permission state after the request
     * finishes.
     */
    private val permissionResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press on this screen closes the whole activity
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }
        initViews()
        makeStatusBarLight()
    }

    override fun onResume() {
        super.onResume()
        val permissionsHolder = PermissionsCheckerUtils.createPermissionsHolder(requireContext())
        cameraPermissionsViewModel.onFragmentResumed(permissionsHolder)
        // Acts only once the permissions are granted: it pops back if the whitelist step already
        // ran and otherwise starts it. If they are still missing, it waits for the button.
        when {
            permissionsHolder.areCameraphonePermissionsGained()
                    && extraPermissionAsked -> findNavController().popBackStack()
            permissionsHolder.areCameraphonePermissionsGained() && !extraPermissionAsked ->
                checkPermissionsState()
            else -> {}
        }
    }

    private fun initViews() {
        binding.continueButton.text = getText(R.string.continue_button_title)
        binding.continueButton.setOnClickListener {
            checkPermissionsState()
        }
    }

    private fun checkPermissionsState() {
        val permissionsHolder = PermissionsCheckerUtils.createPermissionsHolder(requireContext())
        // The order matters: missing permissions are requested first, then the whitelist is asked
        // at most once, and only after that does the screen pop back.
        when {
            !permissionsHolder.areCameraphonePermissionsGained() -> {
                permissionResultLauncher.launch(PermissionsCheckerUtils.getPermissionsList())
            }
            !extraPermissionAsked -> tryAskWhiteListPermission()
            else -> findNavController().popBackStack()
        }
    }

    private fun tryAskWhiteListPermission(){
        extraPermissionAsked = true
        // When the request can't be shown, the flag is already true, so the recursive check takes
        // the pop-back branch instead of looping.
        if (!PermissionsCheckerUtils.tryToShowWhiteListPermission(requireActivity()))
            checkPermissionsState()
    }
}

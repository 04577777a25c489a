/*
 * Hosts the camera list as a Compose screen inside a Hilt-injected fragment. The navigation
 * arguments location_id, room_id and selected_camera_id feed the view model factory, and a
 * non-null selected_camera_id also turns on selection mode. "Connect new" launches device pairing
 * for a result. An OK result that carries a non-empty CAMERA_ID is passed toward the dashboard
 * destination, and the back stack is popped to it. Deleting the selected cameras is delegated to
 * the view model.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.setNavResult
import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.CameraListViewModel
import io.evsavan.zalravio.devicePairing.view.DevicePairingActivity
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import javax.inject.Inject

@AndroidEntryPoint
class CameraListFragment : Fragment() {

    /**
     * Hilt fills this field. The lazy viewModels block below reads it only on first access, which
     * happens during composition, after injection.
     */
    @Inject
    lateinit var viewModelFactory: CameraListViewModel.Factory

    private val viewModel: CameraListViewModel by viewModels {
        CameraListViewModel.providesFactory(
            assistedFactory = viewModelFactory,
            locationId = arguments?.getString("location_id"),
            roomId = arguments?.getString("room_id"),
            selectedCameraId = arguments?.getString("selected_camera_id")
        )
    }

    /**
     * The Activity Result API needs this registration before the fragment is started, so it is
     * done as a property initializer. Any result other than RESULT_OK, such as a cancel, is
     * ignored.
     */
    private val devicePairingScreenResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onDevicePairingResult(result)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so it does not
        // outlive the view while the fragment stays on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ZalravioTheme {
                val rememberedViewModel = remember { viewModel }
                // Remembering the lambdas and function references gives CameraListScreen the same
                // instances on every recomposition.
                val onBackClick = remember<() -> Unit> {
                    { findNavController().popBackStack() }
                }
                val onConnectNewClick = remember {
                    ::onConnectNewClick
                }
                val onDeleteSelectedClick = remember {
                    ::onDeleteSelectedClick
                }
                val selectionMode = remember {
                    // Computed once per composition, from the same argument the view model
                    // receives.
                    arguments?.getString("selected_camera_id") != null
                }
                CameraListScreen(
                    viewModel = rememberedViewModel,
                    onBackClick = onBackClick,
                    onConnectNewClick = onConnectNewClick,
                    onDeleteSelectedClick = onDeleteSelectedClick,
                    selectionModeEnabled = selectionMode
                )
            }
        }
    }

    private fun onDeleteSelectedClick() {
        viewModel.deleteSelected()
    }

    private fun onConnectNewClick() {
        openDevicePairingScreen()
    }

    private fun openDevicePairingScreen() {
        devicePairingScreenResultLauncher.launch(
            DevicePairingActivity.newIntent(
                context = requireContext(),
                startDestination = DevicePairingActivity.StartDestination.ROOT
            )
        )
    }

    private fun onDevicePairingResult(result: ActivityResult) {
        // Yields null when there is no data or no extra, and null or "" skips the result handling.
        val cameraId = result.data?.getStringExtra("CAMERA_ID")
        if (!cameraId.isNullOrEmpty()) {
            // Hands the id to setNavResult under the key CAMERA_ID, with the dashboard as the
            // target destination.
            setNavResult(
                fragment = this,
                key = "CAMERA_ID",
                result = cameraId,
                popUpDestinationId = R.id.dashboard
            )
            // inclusive = false keeps the dashboard on the stack and pops every destination above
            // it.
            findNavController().popBackStack(R.id.dashboard, false)
        }
    }

}

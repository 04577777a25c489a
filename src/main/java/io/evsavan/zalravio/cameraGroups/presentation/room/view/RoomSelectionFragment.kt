/*
 * Hosts the room selection Compose screen in a fragment, with a view model built from the
 * "location_id" argument through an injected factory. The screen's callbacks come back here. Back
 * pops the nav stack. Continue saves the room for the "camera_id" argument, then either hands that
 * id to a hosting DevicePairingActivity as RESULT_OK and finishes it, or shows a toast and pops
 * the stack. Room creation navigates forward with the same arguments.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomSelectionViewModel
import io.evsavan.zalravio.devicePairing.view.DevicePairingActivity
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import javax.inject.Inject

@AndroidEntryPoint
class RoomSelectionFragment : Hilt_RoomSelectionFragment() {

    @Inject
    lateinit var viewModelFactory: RoomSelectionViewModel.Factory

    /**
     * The lambda runs only on first access of viewModel, after injection has set viewModelFactory;
     * a missing "location_id" becomes an empty string.
     */
    private val viewModel: RoomSelectionViewModel by viewModels {
        RoomSelectionViewModel.providesFactory(
            viewModelFactory,
            arguments?.getString("location_id").orEmpty()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it survives
            // view detach but not view destruction.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ZalravioTheme {
                    RoomSelectionScreen(
                        viewModel = viewModel,
                        onBack = { findNavController().popBackStack() },
                        onContinue = { onContinue() },
                        navigateToRoomCreation = { navigateToRoomCreation() },
                    )
                }
            }
        }
    }

    private fun onContinue() {
        // Without a "camera_id", nothing is saved, but the result below is still sent.
        arguments?.getString("camera_id")?.let {
            viewModel.saveRoomForCamera(it)
        }

        val activity = requireActivity() as? DevicePairingActivity

        activity?.let {
            val intent = Intent()
            activity?.setResult(Activity.RESULT_OK, intent.putExtra("CAMERA_ID", arguments?.getString("camera_id")))
            activity?.finish()
        } ?: run {
            // Not hosted by the pairing flow: go back past the location selection
            Toast.makeText(requireContext(), "This screen should not be here!", Toast.LENGTH_LONG).show()
            // Inclusive pop, so locationSelectionFragment itself is removed too.
            findNavController().popBackStack(R.id.locationSelectionFragment, true)
        }
    }

    private fun navigateToRoomCreation() {
        // Forwards the whole arguments bundle, so the creation screen gets the same ids.
        findNavController().navigate(R.id.action_roomSelectionFragment_to_roomCreationFragment, arguments)
    }
}

/*
 * Hosts a Compose screen in a fragment where the user picks a location for a camera, then moves on
 * through the navigation graph. The composition shows a loading screen until the view model's
 * location list is non-empty, and collects view model events to jump to location creation. On
 * continue, the location is saved for the camera when a "camera_id" argument exists, and the next
 * destination depends on whether the chosen location has rooms. The "camera_id" argument is passed
 * on to each next destination.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.ui.LoadingScreen
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class LocationSelectionFragment : Fragment() {
    private val viewModel: LocationSelectionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than the
        // fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ZalravioTheme {
                val locations by viewModel.locations.collectAsState()

                // Keyed on the view model, so the collector is not restarted by recomposition;
                // collectLatest cancels handling of an earlier event when a newer one arrives.
                LaunchedEffect(viewModel) {
                    viewModel.events.collectLatest { event ->
                        if (event is LocationSelectionViewModel.Event.NavigateToAddLocation) {
                            navigateToAddLocation(popBackStack = true)
                        }
                    }
                }
                // Null and empty are both treated as loading, so with an empty list the
                // add-location button inside the screen is never shown and only the event can lead
                // to creation.
                if (locations.isNullOrEmpty()) {
                    LoadingScreen()
                } else {
                    // The remember wrappers keep the same lambda instances across recompositions.
                    LocationSelectionScreen(
                        viewModel = remember { viewModel },
                        onBackPress = remember { { findNavController().popBackStack() } },
                        onContinue = remember { ::onContinue },
                        onAddLocationClick = remember { { navigateToAddLocation() } }
                    )
                }
            }
        }
    }

    private fun onContinue(location: LocationUi) {
        // Without a "camera_id" argument nothing is saved, but navigation still proceeds.
        arguments?.getString("camera_id")?.let {
            viewModel.saveLocationForCamera(it)
        }
        // A location with 0 rooms goes to room creation and any other count to room selection; a
        // null id is sent as an empty string.
        if (location.roomsCount == 0) navigateToRoomCreation(location.id ?: "")
        else navigateToRoomSelection(location.id ?: "")
    }

    private fun navigateToAddLocation(popBackStack: Boolean = false) {

        val navOptionsBuilder = NavOptions.Builder()
        if (popBackStack) {
            // Pops up to and including the current destination, identified by its id.
            findNavController().currentDestination?.let { navOptionsBuilder.setPopUpTo(it.id, true) }
        }

        // Passes this fragment's own arguments unchanged, so "camera_id" reaches the creation
        // screen.
        findNavController().navigate(
            R.id.action_locationSelectionFragment_to_locationCreationFragment,
            arguments,
            navOptionsBuilder.build()
        )
    }

    private fun navigateToRoomSelection(idLocation: String) {
        // "camera_id" may be null here; the key is still written to the bundle.
        val bundle = bundleOf(
            "location_id" to idLocation,
            "camera_id" to arguments?.getString("camera_id")
        )
        findNavController().navigate(
            R.id.action_locationSelectionFragment_to_roomSelectionFragment,
            bundle
        )
    }

    private fun navigateToRoomCreation(idLocation: String) {
        // Uses the same keys as room selection, so both destinations read the same arguments.
        val bundle = bundleOf(
            "location_id" to idLocation,
            "camera_id" to arguments?.getString("camera_id")
        )

        findNavController().navigate(
            R.id.action_locationSelectionFragment_to_roomCreationFragment,
            bundle
        )
    }
}

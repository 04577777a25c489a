/*
 * Hosts a Compose screen for naming a new location and passes the entered name to the view model.
 * The optional "camera_id" argument decides the save path: with it, the location is saved for that
 * camera, and without it, the location is saved on its own. When the view model emits
 * LocationCreated, the fragment navigates to room creation. It passes the new location id and the
 * same camera id. Event listening is set up in onCreateView, before the Compose view is returned.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.repeatOnResumedInViewLifecycleScope
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationCreationViewModel
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@AndroidEntryPoint
class LocationCreationFragment : Hilt_LocationCreationFragment() {

    private val viewModel by viewModels<LocationCreationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        listenEvents()
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle being destroyed, not to
            // the view detaching from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZalravioTheme {
                    // Both callbacks are wrapped in remember so that recompositions pass the same
                    // lambda instances to the screen.
                    LocationCreationScreen(
                        onBack = remember<() -> Unit> { { findNavController().popBackStack() } },
                        onContinue = remember<(String) -> Unit> { { name -> onContinue(name) } }
                    )
                }
            }
        }
    }

    private fun listenEvents() {
        repeatOnResumedInViewLifecycleScope {
            viewModel.events.collect { event ->
                when (event) {
                    is LocationCreationViewModel.Event.LocationCreated -> {
                        // camera_id is forwarded unchanged and is null when the fragment was
                        // opened without that argument.
                        val bundle = bundleOf(
                            "location_id" to event.locationId,
                            "camera_id" to arguments?.getString("camera_id")
                        )
                        findNavController().navigate(R.id.roomCreationFragment, bundle)
                    }
                }
            }
        }
    }

    /**
     * A missing arguments bundle is treated the same as a missing camera id, so the location is
     * saved without a camera.
     */
    private fun onContinue(name: String) {
        val cameraId = arguments?.getString("camera_id")
        if (cameraId != null) {
            viewModel.saveLocationForCamera(name, cameraId)
        } else {
            viewModel.saveLocation(name)
        }
    }
}

/*
 * Shows the location details screen as Compose content inside a fragment, with a view model built
 * from an injected assisted factory and the "location_id" argument. The screen gets the view model
 * and three callbacks: back pops the stack, rooms navigates onward with this fragment's arguments,
 * and delete asks the view model to delete before popping.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import javax.inject.Inject

@AndroidEntryPoint
class LocationDetailsFragment : Hilt_LocationDetailsFragment() {

    @Inject
    lateinit var viewModelFactory: LocationDetailsViewModel.Factory

    /**
     * The factory lambda runs only on the first access to viewModel, after injection has set
     * viewModelFactory. A missing "location_id" throws at that point.
     */
    val viewModel: LocationDetailsViewModel by viewModels {
        val locationId = arguments?.getString("location_id") 
            ?: throw IllegalArgumentException("Location ID is not provided")
        LocationDetailsViewModel.providesFactory(assistedFactory = viewModelFactory, locationId = locationId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle being destroyed, not
            // to the view detaching.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZalravioTheme {
                    // remember keeps the same view model and callback instances across
                    // recompositions.
                    LocationDetailsScreen(
                        viewModel = remember { viewModel },
                        onBackClick = remember<() -> Unit> { { findNavController().popBackStack() } },
                        onNavigateToRooms = remember { this@LocationDetailsFragment::navigateToRooms },
                        onDeleteLocation = remember { this@LocationDetailsFragment::deleteLocation }
                    )
                }
            }
        }
    }

    fun navigateToRooms() {
        // Forwards this fragment's own arguments bundle unchanged, so roomListFragment receives
        // the same location_id.
        findNavController().navigate(R.id.roomListFragment, arguments)
    }

    fun deleteLocation() {
        viewModel.deleteLocation()
        // Pops the back stack as soon as deleteLocation returns; whether the deletion has finished
        // by then depends on the view model.
        findNavController().popBackStack()
    }
}

/*
 * Shows the room list as a Compose screen inside a fragment and routes its back, add, room and
 * delete callbacks to navigation or the view model. The view model is built lazily from an
 * injected factory and the "location_id" argument, so that argument must be present before the
 * screen first reads the view model.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomListViewModel
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import javax.inject.Inject

@AndroidEntryPoint
class RoomListFragment : Hilt_RoomListFragment() {

    @Inject
    lateinit var viewModelFactory: RoomListViewModel.Factory

    /**
     * The lambda runs only on first access, during composition, after injection has set
     * viewModelFactory; a missing "location_id" throws IllegalArgumentException there.
     */
    private val viewModel by viewModels<RoomListViewModel> {
        val locationId = arguments?.getString("location_id")
        requireNotNull(locationId) { "Location ID is not provided" }
        RoomListViewModel.providesFactory(viewModelFactory, locationId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition's disposal to the fragment's view lifecycle, so it is torn down
        // with the view, not the fragment.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            ZalravioTheme {
                RoomListScreen(
                    viewModel = viewModel,
                    onBackPressed = { findNavController().popBackStack() },
                    onAddClick = ::onAddClick,
                    onRoomClick = ::onRoomClick,
                    onDeleteClick = ::onDeleteSelectedClick
                )
            }
        }
    }

    private fun onDeleteSelectedClick() {
        viewModel.deleteSelected()
    }

    private fun onAddClick() {
        // Forwards this fragment's whole arguments bundle, including "location_id".
        findNavController().navigate(
            R.id.roomCreationFragment,
            arguments
        )
    }

    private fun onRoomClick(id: String) {
        // The details screen receives only "room_id", not the location.
        findNavController().navigate(
            R.id.roomDetailsFragment,
            bundleOf("room_id" to id)
        )
    }

}

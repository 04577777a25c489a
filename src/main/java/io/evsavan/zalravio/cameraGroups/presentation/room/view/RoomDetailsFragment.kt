/*
 * Shows the room details screen as Compose content inside a fragment, with its view model built
 * from the room_id argument through an injected factory. Callbacks from the screen come back here
 * to go back, open the camera list, or delete the room.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import javax.inject.Inject

@AndroidEntryPoint
class RoomDetailsFragment : Hilt_RoomDetailsFragment() {

    @Inject
    lateinit var viewModelFactory: RoomDetailsViewModel.Factory

    /**
     * The factory runs lazily on first access, so a missing room_id throws only when the view
     * model is first read; navigation here must supply that string argument.
     */
    private val viewModel: RoomDetailsViewModel by viewModels(
        factoryProducer = {
            val roomId = arguments?.getString("room_id")
                ?: throw IllegalArgumentException("Room ID is not provided")
            RoomDetailsViewModel.providesFactory(viewModelFactory, roomId)
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, not when the view
            // leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZalravioTheme {
                    RoomDetailsScreen(
                        viewModel = viewModel,
                        onBackClick = { findNavController().popBackStack() },
                        onAddCamerasClick = ::navigateToCameras,
                        onDeleteRoomClick = ::deleteRoom
                    )
                }
            }
        }
    }

    private fun navigateToCameras() {
        // Passes this fragment's own arguments on, so the camera list gets the same room_id.
        findNavController().navigate(
            R.id.cameraListFragment,
            arguments
        )
    }

    private fun deleteRoom() {
        viewModel.deleteRoom()
        // Pops as soon as deleteRoom returns, without waiting for any result.
        findNavController().popBackStack()
    }
}

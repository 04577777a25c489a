/*
 * Hosts the Compose room-creation screen inside a fragment and builds its view model from the
 * "location_id" argument through an injected assisted factory. When the user continues, the room
 * is saved either for the camera in "camera_id" or on its own. Then a hosting
 * DevicePairingActivity gets the camera id as its result and closes, or, under any other host, the
 * app navigates to the room list.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import android.app.Activity
import android.content.Intent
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
import io.evsavan.zalravio.application.utils.navOptionsPopUpTo
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomCreationViewModel
import io.evsavan.zalravio.devicePairing.view.DevicePairingActivity
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import javax.inject.Inject

@AndroidEntryPoint
internal class RoomCreationFragment : Hilt_RoomCreationFragment() {

    @Inject
    lateinit var viewModelFactory: RoomCreationViewModel.Factory

    /**
     * Built lazily on first use, so the arguments are read only after the fragment has them; a
     * missing location id becomes an empty string.
     */
    private val viewModel: RoomCreationViewModel by viewModels {
        RoomCreationViewModel.providesFactory(
            assistedFactory = viewModelFactory,
            locationId = arguments?.getString("location_id") ?: "",
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // view detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ZalravioTheme {
                RoomCreationScreen(
                    onBack = { findNavController().popBackStack() },
                    onContinue = ::onContinue,
                )
            }
        }
    }

    private fun onContinue(roomName: String) {
        // Whether this argument is present decides which save method runs below.
        val cameraId = arguments?.getString("camera_id")

        if (cameraId != null) {
            viewModel.saveRoomForCamera(
                name = roomName,
                cameraId = cameraId,
            )
        } else {
            viewModel.saveRoom(
                name = roomName,
            )
        }

        val activity = requireActivity()

        if (activity is DevicePairingActivity) {
            activity.apply { 
                // The extra repeats the "camera_id" argument, so it is null when the room was
                // saved without a camera.
                setResult(Activity.RESULT_OK, Intent().putExtra(
                    "CAMERA_ID",
                    arguments?.getString("camera_id")
                ))
                finish()
            }
        } else {
            // Forwards this fragment's arguments; popping up to the dashboard non-inclusively
            // keeps the dashboard beneath the room list on the back stack.
            findNavController().navigate(R.id.roomListFragment, 
                arguments,
                navOptions = navOptionsPopUpTo(R.id.dashboard, inclusive = false))
        }
    }
}

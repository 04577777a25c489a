/*
 * Shows or hides the overlays drawn over a remote camera player. While the view lifecycle is
 * started, it combines the view model's container state with its playback state and recomputes the
 * blackout, buffering, unavailable and connecting views on each emission of either flow. Only a
 * live remote camera, preview and archive change the views; a live local camera and Unknown leave
 * them as they are.
 */
package io.evsavan.zalravio.nagibstream.presentation.remoteCameraState

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.FragmentRemoteCameraStateBinding
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerState
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

@AndroidEntryPoint
class RemoteCameraStateFragment
    : Hilt_RemoteCameraStateFragment(R.layout.fragment_remote_camera_state) {

    companion object {
        private const val TAG = "RemoteCameraStateFragment"
    }

    override val binding by viewBinding(FragmentRemoteCameraStateBinding::bind)

    override val viewModel: RemoteCameraStateViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        repeatOnStartedInViewLifecycleScope {
            // Both sources are StateFlows, so combine emits as soon as collection starts and again
            // whenever either value changes; the lambda works by side effect, and collect() only
            // drives it.
            viewModel.playersContainerStateFlow.combine(
                viewModel.playbackStateFlow
            ) { containerState, playbackState ->
                updateVisibility(containerState, playbackState)
            }.collect()

        }
    }

    private fun updateVisibility(
        playersContainerState: PlayersContainerState,
        playbackState: PlaybackState
    ) {
        when (playersContainerState) {
            is PlayersContainerState.Live -> when (playersContainerState.cameraType) {
                is PlayersContainerState.CameraType.Remote -> {
                    // While streaming, the blackout covers the player only while Connecting and
                    // the spinner shows only while Buffering; for example, Connecting turns the
                    // blackout on and the spinner off.
                    when (val state = playersContainerState.cameraType.state) {
                        is PlayersContainerState.RemoteCameraState.Streaming -> {
                            binding.blackoutLayout.isVisible =
                                playbackState == PlaybackState.Connecting
                            binding.bufferingProgressBar.isVisible =
                                playbackState == PlaybackState.Buffering

                            // The unavailable and connecting layouts are switched only on
                            // Connecting; in other playback states they keep whatever the last
                            // update set.
                            if (playbackState == PlaybackState.Connecting) {
                                binding.cameraUnavailableLayout.isVisible = false
                                binding.cameraConnectingLayout.isVisible = true
                            }
                        }

                        // Unavailable ignores playback state: the blackout and unavailable layout
                        // are shown, and the connecting layout and spinner are hidden.
                        PlayersContainerState.RemoteCameraState.Unavailable -> {
                            binding.blackoutLayout.isVisible = true
                            binding.cameraUnavailableLayout.isVisible = true
                            binding.cameraConnectingLayout.isVisible = false
                            binding.bufferingProgressBar.isVisible = false
                        }
                    }
                }

                PlayersContainerState.CameraType.Local -> {}
            }

            is PlayersContainerState.Preview, PlayersContainerState.Archive -> {
                // Preview and archive clear the blackout and spinner but leave the unavailable and
                // connecting layouts untouched.
                binding.blackoutLayout.isVisible = false
                binding.bufferingProgressBar.isVisible = false
            }

            PlayersContainerState.Unknown -> {}
        }
    }
}

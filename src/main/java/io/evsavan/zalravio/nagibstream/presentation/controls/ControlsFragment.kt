/*
 * Reflects ControlsViewModel state onto the player control buttons and sends button taps back to
 * that view model. State arrives through three flows and three LiveData values, each handled by an
 * update method that sets icon, visibility, alpha and enabled state directly on the binding. The
 * lens button depends on two LiveData values read together, so a change to either re-runs the same
 * method. Taps flow only one way, to view model handlers; the fragment keeps no state of its own
 * beyond the binding.
 */
package io.evsavan.zalravio.nagibstream.presentation.controls

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.ControlsFragmentBinding
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerAudioState
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ControlsFragment : Hilt_ControlsFragment(R.layout.controls_fragment) {

    /**
     * Overrides the base class member with a binding to the inflated controls_fragment view, so it
     * is only usable while that view exists.
     */
    override val binding: ControlsFragmentBinding by viewBinding(ControlsFragmentBinding::bind)

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation while
     * the listeners below are attached again for each new view.
     */
    override val viewModel: ControlsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached after super so the view and its binding already exist.
        initViewModelListeners()
        initButtonsClickListeners()
    }

    private fun initViewModelListeners() {
        repeatOnStartedInViewLifecycleScope {
            launch {
                // collectLatest cancels an unfinished handler when a newer value arrives; the
                // handler here does not suspend, so each value is applied in full.
                viewModel.playbackButtonsStateFlow.collectLatest { playbackButtonsState ->
                    updatePlaybackButtons(playbackButtonsState)
                }
            }

            launch {
                viewModel.fullscreenButtonsStateFlow.collectLatest { fullscreenButtonsState ->
                    updateFullscreenButtons(fullscreenButtonsState)
                }
            }

            launch {
                // Plain collect applies every audio state in arrival order.
                viewModel.audioButtonStateFlow.collect { audioButtonState ->
                    updateAudioButton(audioButtonState)
                }
            }

            // GONE removes the lens button from the layout entirely when switching is unsupported.
            viewModel.isSwitchLensSupportedLiveData.observe(viewLifecycleOwner) { lensSupported ->
                binding.switchLensFacingButton.visibility = if (lensSupported) View.VISIBLE else View.GONE
            }

            // The emitted value is ignored; updateSwitchLensFacingButton re-reads both this value
            // and the streaming value itself.
            viewModel.selectedLensButtonStateLiveData.observe(viewLifecycleOwner) {
                updateSwitchLensFacingButton()
            }

            // isStreamingLiveData is nullable; when it is null no observer is added and the update
            // method treats streaming as true.
            viewModel.isStreamingLiveData?.observe(viewLifecycleOwner) {
                updateSwitchLensFacingButton()
            }

        }
    }

    /**
     * When show is false the button is hidden and the audio state is not read. Unavailable shows
     * the off icon dimmed to 0.6 and disabled; On and Off are fully opaque and clickable. Example:
     * show true with Off gives ic_player_volume_off, alpha 1, enabled. Any other state leaves the
     * button as it was last set.
     */
    internal fun updateAudioButton(audioButtonState: ControlsViewModel.AudioButtonState) {
        if (!audioButtonState.show) {
            binding.muteButton.visibility = View.GONE
            return
        }
        when (audioButtonState.playerAudioState) {
            PlayerAudioState.Unavailable -> {
                binding.muteButton.setImageResource(R.drawable.ic_player_volume_off)
                binding.muteButton.visibility = View.VISIBLE
                binding.muteButton.alpha = 0.6f
                binding.muteButton.isEnabled = false
            }
            PlayerAudioState.On -> {
                binding.muteButton.setImageResource(R.drawable.ic_player_volume_on)
                binding.muteButton.visibility = View.VISIBLE
                binding.muteButton.alpha = 1f
                binding.muteButton.isEnabled = true
            }
            PlayerAudioState.Off -> {
                binding.muteButton.setImageResource(R.drawable.ic_player_volume_off)
                binding.muteButton.visibility = View.VISIBLE
                binding.muteButton.alpha = 1f
                binding.muteButton.isEnabled = true
            }
            else -> {}
        }
    }

    /**
     * At most one of the two buttons is visible: Open states may show only the enter button, Close
     * states only the exit button. Both icons are set each time so the pair matches the horizontal
     * or vertical style. Example: CloseVerticalFullscreen with show true hides fullscreenButton
     * and shows fullscreenExitButton with ic_fullscreen_exit_vertical; with show false both are
     * GONE.
     */
    internal fun updateFullscreenButtons(fullscreenButtonsState: ControlsViewModel.FullscreenButtonsState) {
        when (fullscreenButtonsState.fullscreenButtonState) {
            FullscreenButtonState.OpenHorizontalFullscreen -> {
                binding.fullscreenButton.setImageResource(R.drawable.ic_fullscreen)
                binding.fullscreenExitButton.setImageResource(R.drawable.ic_fullscreen_exit)
                binding.fullscreenButton.visibility = if (!fullscreenButtonsState.show) View.GONE else View.VISIBLE
                binding.fullscreenExitButton.visibility = View.GONE
            }
            FullscreenButtonState.CloseHorizontalFullscreen -> {
                binding.fullscreenButton.setImageResource(R.drawable.ic_fullscreen)
                binding.fullscreenExitButton.setImageResource(R.drawable.ic_fullscreen_exit)
                binding.fullscreenButton.visibility = View.GONE
                binding.fullscreenExitButton.visibility = if (!fullscreenButtonsState.show) View.GONE else View.VISIBLE
            }
            FullscreenButtonState.OpenVerticalFullscreen -> {
                binding.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_vertical)
                binding.fullscreenExitButton.setImageResource(R.drawable.ic_fullscreen_exit_vertical)
                binding.fullscreenButton.visibility = if (!fullscreenButtonsState.show) View.GONE else View.VISIBLE
                binding.fullscreenExitButton.visibility = View.GONE
            }
            FullscreenButtonState.CloseVerticalFullscreen -> {
                binding.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_vertical)
                binding.fullscreenExitButton.setImageResource(R.drawable.ic_fullscreen_exit_vertical)
                binding.fullscreenButton.visibility = View.GONE
                binding.fullscreenExitButton.visibility = if (!fullscreenButtonsState.show) View.GONE else View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * While not streaming the button is always dimmed and disabled. While streaming it is disabled
     * only during a check or uncheck in progress. Example: streaming with CHECKED_IN_A_PROGRESS
     * gives alpha 0.6, disabled; a null button state falls to the else branch and enables it.
     */
    internal fun updateSwitchLensFacingButton() {
        val butState = viewModel.selectedLensButtonStateLiveData.value
        // An unknown streaming state counts as streaming
        val isStreaming = viewModel.isStreamingLiveData?.value ?: true
        if (isStreaming) {
            when (butState) {
                ButtonState.CHECKED_IN_A_PROGRESS, ButtonState.UNCHECKED_IN_A_PROGRESS -> {
                    binding.switchLensFacingButton.alpha = 0.6f
                    binding.switchLensFacingButton.isEnabled = false
                }
                else -> {
                    binding.switchLensFacingButton.alpha = 1f
                    binding.switchLensFacingButton.isEnabled = true
                }
            }
        } else {
            binding.switchLensFacingButton.alpha = 0.6f
            binding.switchLensFacingButton.isEnabled = false
        }
    }

    private fun initButtonsClickListeners() {
        // Both fullscreen buttons call the same handler, so the view model alone decides whether
        // to enter or leave fullscreen.
        binding.fullscreenButton.apply {
            setOnClickListener {
                viewModel.onFullscreenButtonClicked()
            }
        }

        binding.fullscreenExitButton.apply {
            setOnClickListener {
                viewModel.onFullscreenButtonClicked()
            }
        }

        binding.pauseButton.apply {
            setOnClickListener {
                viewModel.onPauseButtonClicked()
            }
        }

        binding.muteButton.apply {
            setOnClickListener {
                viewModel.onAudioButtonClicked()
            }
        }

        binding.switchLensFacingButton.apply {
            setOnClickListener {
                viewModel.onSwitchLensClicked()
            }
        }
    }

    /**
     * When show is false both the pause button and the spinner are GONE. Otherwise Connecting and
     * Buffering show the spinner, Playing shows the pause icon, and Stopped or Paused show the
     * play icon.
     */
    internal fun updatePlaybackButtons(playbackButtonsState: ControlsViewModel.PlaybackButtonsState) {
        if (!playbackButtonsState.show) {
            binding.pauseButton.visibility = View.GONE
            binding.progressIndicator.visibility = View.GONE
            return
        }

        when (playbackButtonsState.playbackState) {
            PlaybackState.Connecting, PlaybackState.Buffering -> {
                binding.progressIndicator.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the pause button's space, so the layout does
                // not shift while loading.
                binding.pauseButton.visibility = View.INVISIBLE

            }
            PlaybackState.Playing -> {
                binding.pauseButton.setImageResource(R.drawable.ic_player_pause)
                binding.pauseButton.visibility = View.VISIBLE
                // The spinner is made INVISIBLE, not GONE, matching how the loading branch hides
                // the pause button.
                binding.progressIndicator.visibility = View.INVISIBLE
            }
            PlaybackState.Stopped, PlaybackState.Paused -> {
                binding.pauseButton.setImageResource(R.drawable.ic_player_play)
                binding.pauseButton.visibility = View.VISIBLE
                binding.progressIndicator.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }
}

/*
 * Draws the top overlay of a stream player screen from view-model state flows: back button,
 * motion, cache, viewer-count, battery, network, connection-type and playback-speed indicators.
 * onViewCreated picks a remote- or local-camera setup once, then starts the shared collectors and
 * click handlers. All collectors run while the view lifecycle is at least started. Each
 * player-type change cancels the previous P2P or speed collector, held in a job field, and
 * launches a new one. The connection handlers store a statusAlertType, which the connection and
 * network icon taps later turn into a dialog.
 */
package io.evsavan.zalravio.nagibstream.presentation.topControls

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.motionDetection.MotionDetectedEvent
import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import io.evsavan.zalravio.application.utils.alerts.AlertUtils
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.res.getColoredDrawable
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.TopControlsFragmentBinding
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerType
import io.evsavan.zalravio.nagibstream.data.dto.NetworkStatus
import io.evsavan.zalravio.nagibstream.domain.models.network.NetworkStatusInfo
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibP2PAddressType
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController
import io.evsavan.zalravio.nagibstream.presentation.CacheStatusFragment
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.nagibstream.presentation.StatusAlert
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.videos.avprocessing.NagibMotionDetector
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class TopControlsFragment :
    Hilt_TopControlsFragment(R.layout.top_controls_fragment) {

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    /**
     * Kept so that a new player type can cancel this collector before starting another. It is
     * launched as a child of the player-type collector, so it also stops when that collector
     * stops.
     */
    private var p2pStateListenerJob: Job? = null
    private var playbackSpeedListenerJob: Job? = null
    /**
     * Stays null until a P2P or live Exo state sets it; while null, tapping an icon shows no
     * dialog. Hiding the connection icon does not clear it, so the last known type remains.
     */
    private var statusAlertType: StatusAlertType? = null

    override val binding: TopControlsFragmentBinding by viewBinding(TopControlsFragmentBinding::bind)
    override val viewModel: TopControlsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The camera kind is chosen once per view, and only that kind's state flow is collected.
        if (viewModel.isRemoteCamera()) {
            initAsRemoteCamera()
        } else {
            initAsLocalCamera()
        }
        initListeners()
        initButtonsClickListeners()
    }

    private fun initAsLocalCamera() {
        hideConnectionStatusIcon()
        // GONE removes the battery widget from the layout entirely; the remote setup only toggles
        // its visibility.
        binding.batteryWidget.visibility = View.GONE
        binding.backButton.setImageDrawable(
            requireContext().getColoredDrawable(
                R.drawable.ic_close_screen,
                R.attr.onContrastIconColor
            )
        )

        repeatOnStartedInViewLifecycleScope {
            // If the flow is null, the safe call skips collection and the local-camera icons keep
            // their initial state.
            viewModel.localCameraStateFlow?.collectLatest { state ->
                updateMotionIcon(state.motionState)
                binding.cacheStatus.isVisible = !state.bufferState.isEmpty
                binding.viewersCount.text = state.viewersCount.toString()
                // A count of 0 hides the label, while 3 shows "3"; the text is still set in both
                // cases.
                binding.viewersCount.isVisible = state.viewersCount > 0
            }
        }
    }

    private fun initAsRemoteCamera() {
        binding.motionDetect.isVisible = false
        binding.cacheStatus.isVisible = false
        binding.viewersCount.isVisible = false
        binding.backButton.setImageDrawable(
            requireContext().getColoredDrawable(
                R.drawable.ic_player_back,
                R.attr.onContrastIconColor
            )
        )

        repeatOnStartedInViewLifecycleScope {
            viewModel.remoteCameraStateFlow?.collectLatest { state ->
                updateBatteryIconStatus(state.batteryStatus)
                updateNetworkIconStatus(state.networkStatus)
                binding.notificationStatus.isVisible = state.notificationsMuted
                binding.connectionStatus.isVisible = state.isStreaming

                // The current position is read here rather than collected; the timeline collector
                // in initListeners handles position changes. These calls come after the status
                // updates, which may make the icons visible, so a non-live position hides them
                // again.
                val isLive = viewModel.timelinePositionStateFlow.value is TimelinePosition.Live
                updateNetworkIconVisibility(isLive)
                updateBatteryIconVisibility(isLive)
            }
        }
    }

    private fun initListeners() {
        repeatOnStartedInViewLifecycleScope {
            launch {
                viewModel.fullscreenButtonStateFlow.collectLatest { state ->
                    binding.backButton.isInvisible =
                        state == FullscreenButtonState.CloseHorizontalFullscreen
                }
            }

            launch {
                // Both previous jobs are cancelled before the switch, so at most one P2P collector
                // and one speed collector run at a time.
                viewModel.activePlayerTypeStateFlow.collect { type ->
                    p2pStateListenerJob?.cancel()
                    playbackSpeedListenerJob?.cancel()
                    when (type) {
                        is PlayerType.Nagib -> {
                            binding.speed.isVisible = false
                            p2pStateListenerJob = launch {
                                viewModel.p2pStateFlow.collectLatest { p2pState ->
                                    updateP2PIconState(p2pState)
                                }
                            }
                        }

                        is PlayerType.Exo -> {
                            playbackSpeedListenerJob = launch {
                                viewModel.playbackSpeedStateFlow.collectLatest { speed ->
                                    updateSpeedIcon(speed)
                                }
                            }
                            // Live Exo playback is treated as a server connection, so taps show
                            // the server dialog. In archive the icon is hidden, but
                            // statusAlertType keeps its previous value.
                            if (viewModel.timelinePositionStateFlow.value is TimelinePosition.Live) {
                                showHlsIcon()
                                statusAlertType = StatusAlertType.SERVER
                            } else {
                                hideConnectionStatusIcon()
                            }
                        }

                        else -> {
                            hideConnectionStatusIcon()
                        }
                    }
                    // Recomputed after every player switch. The speed collector launched above may
                    // later set the speed icon's visibility again from the speed value.
                    updateSpeedIconsVisibility()
                }
            }

            launch {
                // Each new position re-evaluates the speed, network and battery icons, because all
                // three depend on whether playback is live.
                viewModel.timelinePositionStateFlow.collectLatest { position ->
                    updateSpeedIconsVisibility()

                    val isLive = position is TimelinePosition.Live
                    updateNetworkIconVisibility(isLive)
                    updateBatteryIconVisibility(isLive)
                }
            }
        }
    }

    private fun initButtonsClickListeners() {
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.cacheStatus.setOnClickListener {
            CacheStatusFragment().show(childFragmentManager, null)
        }

        binding.connectionStatus.setOnClickListener {
            showNetworkStatusDialog()
        }

        binding.networkStatus.setOnClickListener {
            showNetworkStatusDialog()
        }
    }

    private fun updateNetworkIconVisibility(isLiveState: Boolean) {
        // The `== true` comparison makes a null flow or null value count as not streaming, which
        // hides the icon.
        val visible = isLiveState && viewModel.remoteCameraStateFlow?.value?.isStreaming == true
        if (visible) {
            // When shown, the icon is refreshed from the latest network status, which can still
            // hide it for UNKNOWN.
            updateNetworkIconStatus(viewModel.remoteCameraStateFlow?.value?.networkStatus!!)
        } else {
            binding.networkStatus.isVisible = false
        }
    }

    private fun updateBatteryIconVisibility(isLiveState: Boolean) {
        // Level 0 hides the widget here, while updateBatteryIconStatus only hides it for negative
        // levels.
        val visible =
            isLiveState && viewModel.remoteCameraStateFlow?.value?.isStreaming == true && viewModel.remoteCameraStateFlow?.value?.batteryStatus!!.level > 0
        binding.batteryWidget.isVisible = visible
    }

    private fun updateBatteryIconStatus(batteryStatusInfo: BatteryStatusInfo) {
        // A negative level stands for no reading: the widget is hidden and nothing else is
        // updated.
        if (batteryStatusInfo.level < 0) {
            binding.batteryWidget.isVisible = false
            return
        }
        // The charging icon appears only when the device is charging and the battery widget is
        // already visible at this point.
        binding.batteryChargingIcon.isVisible = batteryStatusInfo.isCharging && binding.batteryWidget.isVisible

        // The fill indicator is shifted down less the higher the charge level is
        val topMargin = when {
            // For example, level 50 falls in 34..66, giving a 14 dp margin. A level above 100
            // returns early, leaving the text and margin from the previous state.
            batteryStatusInfo.level in 0..33 -> 18
            batteryStatusInfo.level in 34..66 -> 14
            batteryStatusInfo.level in 67..89 -> 10
            batteryStatusInfo.level in 90..100 -> 6
            else -> return
        }

        binding.batteryPercent.text = "${batteryStatusInfo.level}%"

        // The root's current constraints are cloned, only the battery_level top margin is changed
        // (dp converted to rounded px), and the result is applied back.
        ConstraintSet().also {
            it.clone(binding.root)
            it.setMargin(R.id.battery_level, ConstraintSet.TOP, topMargin.dpToPx.roundToInt())
            it.applyTo(binding.root)
        }

        binding.battery.setImageDrawable(
            requireContext().getColoredDrawable(
                R.drawable.ic_battery,
                R.attr.onContrastIconColor
            )
        )
    }

    private fun updateNetworkIconStatus(networkStatusInfo: NetworkStatusInfo) {
        // UNKNOWN maps to null, which leaves the old drawable in place but hides the icon.
        val icon = when (networkStatusInfo.network) {
            NetworkStatus.WIFI -> R.drawable.ic_wifi_24
            NetworkStatus.CELLULAR -> R.drawable.ic_cellular
            NetworkStatus.UNKNOWN -> null
        }
        icon?.let {
            binding.networkStatus.setImageDrawable(
                requireContext().getColoredDrawable(it, R.attr.onContrastIconColor)
            )
        }
        binding.networkStatus.isVisible = icon != null
    }

    private fun updateMotionIcon(state: NagibMotionDetector.MotionState) {
        when (state) {
            // Each collected state whose motionState is HasMotion sends one analytics event, so
            // repeated HasMotion states send repeated events.
            NagibMotionDetector.MotionState.HasMotion -> {
                binding.motionDetect.isVisible = true
                analyticsSender.sendEvent(MotionDetectedEvent())
            }

            else -> {
                binding.motionDetect.isVisible = false
            }
        }
    }

    private fun updateSpeedIconsVisibility() {
        // The speed icon is allowed only for the Exo player in archive playback; live or Nagib
        // playback always hides it.
        val isSpeedAvailable =
            viewModel.activePlayerTypeStateFlow.value is PlayerType.Exo && viewModel.timelinePositionStateFlow.value is TimelinePosition.Archive
        binding.speed.isVisible = isSpeedAvailable
    }

    private fun updateSpeedIcon(speed: PlaybackSpeed) {
        // NORMAL hides the icon and sets a null drawable; X2 shows the x2 drawable.
        binding.speed.isVisible = speed != PlaybackSpeed.NORMAL
        binding.speed.setImageDrawable(speed.getSpeedIcon())
    }

    private fun PlaybackSpeed.getSpeedIcon(): Drawable? {
        val speedIconId = when (this) {
            PlaybackSpeed.NORMAL -> null
            PlaybackSpeed.X1_5 -> R.drawable.ic_playback_speed_x1_5
            PlaybackSpeed.X2 -> R.drawable.ic_playback_speed_x2
        }
        return speedIconId?.let { ContextCompat.getDrawable(requireContext(), it) }
    }

    private fun updateP2PIconState(p2pState: NagibPlayerController.P2PState) {
        when (p2pState) {
            is NagibPlayerController.P2PState.Closed, NagibPlayerController.P2PState.Creating, is NagibPlayerController.P2PState.Opening -> {
                hideConnectionStatusIcon()
            }

            is NagibPlayerController.P2PState.Opened -> {
                // Local connections show the local icon. Stun and Turn both hide the icon but set
                // TURN, so the TURN dialog is still reachable through the network icon.
                statusAlertType = when (p2pState.connectionAddress.type) {
                    NagibP2PAddressType.Local -> {
                        showP2PLocalIcon()
                        StatusAlertType.LOCAL
                    }

                    NagibP2PAddressType.Stun, NagibP2PAddressType.Turn -> {
                        hideConnectionStatusIcon()
                        StatusAlertType.TURN
                    }
                }
            }
        }
    }

    private fun hideConnectionStatusIcon() {
        binding.connectionStatus.isVisible = false
    }

    private fun showP2PLocalIcon() {
        binding.connectionStatus.setImageDrawable(
            requireContext().getColoredDrawable(
                R.drawable.ic_connection_local,
                R.attr.onContrastIconColor
            )
        )
        binding.connectionStatus.isVisible = true
    }

    private fun showHlsIcon() {
        binding.connectionStatus.setImageDrawable(
            requireContext().getColoredDrawable(
                R.drawable.ic_connection_server,
                R.attr.onContrastIconColor
            )
        )
        binding.connectionStatus.isVisible = true
    }

    private fun showNetworkStatusDialog() {
        // With no known alert type, the tap does nothing.
        getStatusAlert()?.let {
            AlertUtils.createSimpleDialog(
                requireContext(),
                it.title,
                it.message
            ).show()
        }
    }

    /**
     * Maps the stored connection type to a title and message; null gives no alert.
     */
    private fun getStatusAlert(): StatusAlert? = when (statusAlertType) {
        StatusAlertType.LOCAL -> {
            StatusAlert(
                getString(R.string.network_status_local_title),
                getString(R.string.network_status_local_message)
            )
        }
        StatusAlertType.TURN -> {
            StatusAlert(
                getString(R.string.network_status_turn_title),
                getString(R.string.network_status_turn_message)
            )
        }
        StatusAlertType.SERVER -> {
            StatusAlert(
                getString(R.string.network_status_server_title),
                getString(R.string.network_status_server_message)
            )
        }
        else -> null
    }
}

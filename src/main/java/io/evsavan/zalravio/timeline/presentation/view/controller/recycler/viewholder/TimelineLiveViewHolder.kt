/*
 * Shows the live-stream status of a timeline item in two forms, a regular image indicator and a
 * compact indicator view. While the lifecycle owner is at least RESUMED, it collects two state
 * flows in parallel. Each LiveState is mapped to a background colour attribute, an icon colour
 * attribute and an icon drawable, which are resolved against the view's theme and applied. The
 * height fraction cross-fades the two indicators.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.application.utils.res.getColoredDrawable
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.timeline.presentation.models.LiveState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TimelineLiveViewHolder(
    itemView: View,
    lifecycleOwner: LifecycleOwner,
    fullHeightFractionStateFlow: StateFlow<Float>,
    liveStateFlow: StateFlow<LiveState>
) : TimelineViewHolder(itemView) {

    /**
     * findViewById returns null when the layout lacks the id, so every use below goes through a
     * safe call.
     */
    private val regularIndicator = itemView.findViewById<ImageView>(R.id.image)
    private val compactIndicator = itemView.findViewById<View>(R.id.compact_live_indicator)

    init {
        // Collection is tied to the owner's lifecycle rather than to binding, so each holder keeps
        // collecting until the owner's scope ends.
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the owner drops below RESUMED and restarts on
            // resume. StateFlow hands the current value to a new collector, so the indicators are
            // redrawn straight away.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    liveStateFlow.collect {
                        updateView(it)
                    }
                }
                launch {
                    // Cross-fade between the regular and the compact indicator by height fraction
                    fullHeightFractionStateFlow.collect {
                        regularIndicator?.alpha = it
                        compactIndicator?.alpha = 1 - it
                    }
                }
            }
        }
    }

    private fun updateView(liveState: LiveState) {
        // These three vals must be assigned in every when branch, or the definite-assignment check
        // fails, so a new LiveState case needs its own branch here.
        val iconColorAttr: Int
        val backgroundColorAttr: Int
        val iconDrawable: Int
        when (liveState) {
            LiveState.LocalCameraOnline -> {
                iconColorAttr = R.attr.timelineLiveIconColor
                backgroundColorAttr = R.attr.timelineLiveBackgroundColor

                iconDrawable = R.drawable.ic_stop_rec
            }
            LiveState.LocalCameraConnecting -> {
                iconColorAttr = R.attr.timelineConnectingIconColor
                backgroundColorAttr = R.attr.timelineConnectingBackgroundColor

                iconDrawable = R.drawable.ic_stop_rec
            }
            LiveState.LocalCameraOffline -> {
                iconColorAttr = R.attr.timelineCameraOfflineBackgroundColor
                backgroundColorAttr = R.attr.timelineCameraOfflineIconColor

                iconDrawable = R.drawable.ic_stop_rec
            }

            LiveState.LocalCameraRecording -> {
                iconColorAttr = R.attr.timelineRecordingIconColor
                backgroundColorAttr = R.attr.timelineRecordingBackgroundColor

                iconDrawable = R.drawable.ic_rec
            }

            LiveState.RemoteCameraOffline -> {
                iconColorAttr = R.attr.timelineCameraOfflineBackgroundColor
                backgroundColorAttr = R.attr.timelineCameraOfflineIconColor

                iconDrawable = R.drawable.ic_no_stream
            }

            LiveState.PlayerConnecting -> {
                iconColorAttr = R.attr.timelineConnectingIconColor
                backgroundColorAttr = R.attr.timelineConnectingBackgroundColor

                iconDrawable = R.drawable.ic_camera
            }
            LiveState.PlayerPlaying -> {
                iconColorAttr = R.attr.timelineLiveIconColor
                backgroundColorAttr = R.attr.timelineLiveBackgroundColor

                iconDrawable = R.drawable.ic_camera
            }
            LiveState.PlayerNotPlaying -> {
                iconColorAttr = R.attr.timelineCameraOfflineBackgroundColor
                backgroundColorAttr = R.attr.timelineCameraOfflineIconColor

                iconDrawable = R.drawable.ic_camera
            }
        }

        regularIndicator?.let {
            // The colour attribute is resolved against this view's context, so the result follows
            // the active theme.
            it.setBackgroundColor(it.context.getColorFromAttr(backgroundColorAttr))
        }

        regularIndicator?.let {
            it.setImageDrawable(it.context.getColoredDrawable(iconDrawable, iconColorAttr))
        }

        compactIndicator?.let {
            // Only the compact indicator's background is tinted; its content is left unchanged,
            // and nothing happens if it has no background.
            it.background?.setTint(it.context.getColorFromAttr(backgroundColorAttr))
        }
    }

}

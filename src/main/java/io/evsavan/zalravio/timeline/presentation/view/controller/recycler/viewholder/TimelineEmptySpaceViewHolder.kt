/*
 * Sizes and fades a timeline spacer item from two state flows while the lifecycle owner is
 * resumed. Each pane-width value sets the item's width to half that width, less half the holder
 * height when live offset is considered. Each height-fraction value fades the segment preview and
 * marker scale in and the compact markers out.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller.recycler.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.evsavan.zalravio.application.utils.view.getScreenSize
import io.evsavan.zalravio.core.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TimelineEmptySpaceViewHolder(
    itemView: View,
    private val considerLiveOffset: Boolean = false,
    lifecycleOwner: LifecycleOwner,
    fullHeightFractionStateFlow: StateFlow<Float>,
    paneWidthStateFlow: StateFlow<Float>
) : TimelineViewHolder(itemView) {

    private val segmentPreview = itemView.findViewById<ImageView>(R.id.segment_image)
    private val markerScaleView = itemView.findViewById<ImageView?>(R.id.marker_scale_view)
    private val compactMarkerContainer = itemView.findViewById<LinearLayout?>(R.id.compact_marker_container)

    init {
        lifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the owner drops below RESUMED and restarted on
            // resume, where each StateFlow replays its current value.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    fullHeightFractionStateFlow.collect { fullHeightFraction ->
                        segmentPreview.alpha = fullHeightFraction
                        markerScaleView?.alpha = fullHeightFraction
                        // The alphas are complementary: a fraction of 0.25 gives the preview 0.25
                        // and the compact markers 0.75.
                        compactMarkerContainer?.alpha = 1 - fullHeightFraction
                    }
                }

                launch {
                    paneWidthStateFlow.collect { paneWidth ->
                        updateWidth(availableWidth = paneWidth.toInt())
                    }
                }
            }
        }
    }

    private fun updateWidth(availableWidth: Int) {
        // Before the item has layout params, this width value is skipped.
        val params = itemView.layoutParams ?: return
        val context = itemView.context
        params.width = getFreeSpaceWidth(context, considerLiveOffset, availableWidth)
        // Reassigning the params, not just mutating them, makes the view request a new layout.
        itemView.layoutParams = params
    }

    private fun getFreeSpaceWidth(context: Context, considerLiveOffset: Boolean, screenWidth: Int): Int {
        // Fall back to the device screen width when no pane width is known yet
        val screenWidth = if (screenWidth > 0) screenWidth / 2 else context.getScreenSize().width / 2
        // A pane of 1000 px with a holder height of 80 px gives 500 - 40 = 460 px with live offset
        // and 500 px without.
        return screenWidth - if (considerLiveOffset)
            context.resources.getDimensionPixelSize(R.dimen.time_line_holder_height) / 2
        else
            0
    }
}

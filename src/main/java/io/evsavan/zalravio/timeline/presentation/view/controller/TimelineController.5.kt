package io.evsavan.zalravio.timeline.presentation.view.controller

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineLiveItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.TimelineRecyclerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class TimelineController(
    private val timelinePositionChanged: (TimelinePosition) -> Unit,
) {

    private var isSmoothScrolling: Boolean = false
    private var isSelectionMode = false
    private var onTimeChangeListener: ((Long) -> Unit)? = null
    /**
     * Stays a flow so its value can be read from any thread while models are being replaced.
     */
    private val timelineModelsUpdateInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Holds the archive time or a divider's end time; -1 means live or unknown.
     */
    private var timeOnTimeline = -1L

    private suspend fun scrollToNextSegmentStart(rv: RecyclerView): TimelineSegmentItemModel? {
        val currentCenterView = getViewInCenter(rv) ?: return null
        val currentModel = getModelByView(rv, currentCenterView) ?: return null
        val adapter = rv.adapter as TimelineRecyclerAdapter
        val models = adapter.currentList
        // If the centre model is not in the list, indexOf gives -1 and the search starts from the
        // first item.
        val currentPosition = models.indexOf(currentModel)
        // The last item of the list is left out of the search
        val nextSegment = models.subList(
            fromIndex = currentPosition + 1,
            toIndex = models.size - 1
        ).find {
            it is TimelineSegmentItemModel
        } ?: return null
        // The jump is requested before returning; the returned model only tells the caller which
        // segment was chosen.
        jumpToTime(rv, nextSegment.startTime)
        return nextSegment as TimelineSegmentItemModel
    }

    private suspend fun blockingWaitForLayout(rv: RecyclerView) {
        withContext(Dispatchers.Default) {
            // Waits off the main thread until the pending layout pass has run
            while (rv.isLayoutRequested) {
                yield()
            }
        }
    }

    private suspend fun updateTimelineState(
        rv: RecyclerView,
        targetView: View? = null,
        targetModel: TimelineItemModel? = null,
        targetTime: Long? = null,
    ) {
        // The position is sent before the time listener is called, even when the view or model
        // cannot be found.
        sendTimelinePosition(rv, targetView, targetModel)
        val actualView = targetView ?: getViewInCenter(rv) ?: return
        val actualModel = targetModel ?: getModelByView(rv, actualView) ?: return

        if (actualModel is TimelineSegmentItemModel) {
            val time = targetTime ?: getTimeByOffset(rv, actualView, actualModel)

            // Time changes are not reported while the models are being updated, so a scroll caused
            // by new data does not look like a user seek.
            if (!timelineModelsUpdateInProgress.value) {
                onTimeChangeListener?.invoke(time)
            }
        } else if (actualModel is TimelineLiveItemModel && isSmoothScrolling) {
            // In selection mode, reaching the live item neither reports a time nor clears
            // timeOnTimeline.
            if (isSelectionMode)
                return

            // Long.MAX_VALUE reports the live edge; timeOnTimeline is reset to -1 because there is
            // no archive time to keep.
            onTimeChangeListener?.invoke(Long.MAX_VALUE)
            timeOnTimeline = -1L
        }
    }

    private suspend fun sendTimelinePosition(
        rv: RecyclerView,
        currentView: View? = null,
        currentModel: TimelineItemModel? = null
    ) {
        getCurrentTimelinePosition(rv, currentView, currentModel).also { current ->
            timeOnTimeline = when (current) {
                is TimelinePosition.Archive -> current.time
                is TimelinePosition.Divider -> current.endTime
                else -> -1L
            }

            // A null position is not reported, but timeOnTimeline has already been reset to -1
            // above.
            timelinePositionChanged(current ?: return)
        }
    }

    private suspend fun getCurrentTimelinePosition(
        rv: RecyclerView,
        currentView: View? = null,
        currentModel: TimelineItemModel? = null
    ): TimelinePosition? {
        val actualView = currentView ?: getViewInCenter(rv) ?: return null
        val actualModel = currentModel ?: getModelByView(rv, actualView) ?: return null

        when (actualModel) {
            is TimelineSegmentItemModel -> {
                // The exact time comes from the view's offset within the segment, not only from
                // the segment start.
                val timeByPosition = getTimeByOffset(rv, actualView, actualModel)
                return TimelinePosition.Archive(actualModel.cacheKey, timeByPosition)
            }

            is TimelineLiveItemModel -> {
                return TimelinePosition.Live
            }

            is TimelineDividerItemModel -> {
                return TimelinePosition.Divider(actualModel.startTime, actualModel.endTime)
            }
        }

        // Any other model type gives no position.
        return null
    }
}

/*
 * Limits archive fragment size requests so that at most one runs at a time. The newest time range
 * chosen while a request is running is queued and fetched once the current job finishes. Results
 * go out through sizeStateFlow, which starts at 0. cancelJobs drops any queued range and cancels
 * running work.
 */
package io.evsavan.zalravio.monitor.domain

import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetArchiveFragmentSizeUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ArchiveFragmentSizeCalculator @Inject constructor(
    private val getArchiveFragmentSizeUseCase: GetArchiveFragmentSizeUseCase
) {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private var sizeUpdaterJob: Job? = null
    /**
     * Pending range. It is set before launch and by calls made while a job is active, and cleared
     * once a job takes it.
     */
    private var lastSelection: Pair<Long, Long>? = null

    private val _downloadFragmentSizeStateFlow: MutableStateFlow<Long> = MutableStateFlow(0L)
    val sizeStateFlow: StateFlow<Long> = _downloadFragmentSizeStateFlow.asStateFlow()

    fun calculateDownloadSize(cameraId: String, startTime: Long, endTime: Long) {
        // If job is inactive, just launch new job with selected time interval
        if (sizeUpdaterJob == null || sizeUpdaterJob?.isCompleted == true) {
            lastSelection = startTime to endTime

            sizeUpdaterJob = scope.launch {
                val selection = lastSelection ?: return@launch
                lastSelection = null

                updateSize(cameraId, selection.first, selection.second)

                // Keeps the job active for 500 ms after the request, so new ranges arriving in
                // that time are queued instead of launched.
                delay(500L)
            }

            // Fires only on normal completion, because a cancellation gives a non-null cause. It
            // then re-enters with the queued range; for example, a range set 200 ms into the pause
            // is fetched right after it ends.
            sizeUpdaterJob?.invokeOnCompletion {
                // If selection was updated during request -> update size
                if (it == null && lastSelection != null) {
                    calculateDownloadSize(
                        cameraId = cameraId,
                        startTime = lastSelection?.first ?: return@invokeOnCompletion,
                        endTime = lastSelection?.second ?: return@invokeOnCompletion
                    )
                }
            }

        }
        // If job is active and lastSelection is different, update only lastSelection
        else if (startTime != lastSelection?.first || endTime != lastSelection?.second) {
            // While a job runs, only the newest differing range is kept, and earlier ones are
            // overwritten.
            lastSelection = startTime to endTime
        }
    }

    private suspend fun updateSize(cameraId: String, startTime: Long, endTime: Long) {
        _downloadFragmentSizeStateFlow.value = getArchiveFragmentSizeUseCase(
            cameraId = cameraId,
            startTime = startTime,
            endTime = endTime
        )
    }

    fun cancelJobs() {
        lastSelection = null
        scope.coroutineContext.cancelChildren()
    }
}

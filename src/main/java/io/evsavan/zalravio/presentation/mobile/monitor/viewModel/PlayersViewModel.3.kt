package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import io.evsavan.common.file.FileManager
import io.evsavan.zalravio.monitor.presentation.model.PreviewType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PlayersViewModel(
    private val context: Application,
) : BaseViewModel(context) {

    private fun observeScrubDebugStats(scope: CoroutineScope) {
        // Both collectors run as children of one job, so cancelling the passed scope stops the
        // text and the fetch counter together.
        scope.launch {
            launch { collectScrubDebugText() }
            launch {
                scrubPreviewController.activeFetchCount.collect { count ->
                    collectActiveFetchCount(count)
                }
            }
        }
    }

    private fun observeScrubPreview() {
        viewModelScope.launch {
            val isScrolling = scrubPreviewController.userScrollingState
                .map { it is UserScrollingState.Scrolling }
            // Frames are observed together with whether the user is scrolling, derived from the
            // controller's scrolling state.
            scrubPreviewController.observePreviewFrames(isScrolling).collect { info ->
                // Кадр превью применяется только в режиме архива
                updateState {
                    // Frames that arrive while the preview is not in archive mode leave the state
                    // untouched, so a late frame cannot overwrite a live preview bitmap.
                    if (previewState.type == PreviewType.ARCHIVE) {
                        copy(
                            previewState = previewState.copy(bitmap = info.bitmap),
                            scrubDebugText = formatScrubDebugText(info),
                        )
                    } else {
                        this
                    }
                }
            }
        }
    }

    private fun releaseFocusFromPlayer(delayMillis: Long) {
        viewModelScope.launch {
            // Focus is cleared only after the delay, and only if viewModelScope is still active by
            // then.
            delay(delayMillis)
            updateState { copy(playerFocused = false) }
        }
    }

    private fun requestAndListenCameraControls() {
        viewModelScope.launch {
            // collectLatest cancels handling of an older result when a newer one arrives, so only
            // the latest controls response is applied; a null or failed result leaves the current
            // state as is.
            cameraControlsFlow.collectLatest { result ->
                result?.getOrNull()?.let { res ->
                    _state.value = state.value.copy(
                        ptzEnabled = res.ptz?.enabled == true,
                        pttState = state.value.pttState.copy(
                            enabled = res.ptt?.enable?.value == true
                        )
                    )
                }
            }
        }
    }

    private fun saveScreenshotBitmap(bitmap: Bitmap, name: String) {
        viewModelScope.launch {
            // The toast event is triggered only from the success callback.
            FileManager.saveBitmapToStorage(
                bitmap = bitmap,
                context = context,
                fileName = name
            ) {
                // Показываем toast при успешном сохранении
                triggerEvent(
                    Event.ShowToast(context.getString(R.string.monitor_screenshot_saved_message))
                )
            }
        }
    }

}

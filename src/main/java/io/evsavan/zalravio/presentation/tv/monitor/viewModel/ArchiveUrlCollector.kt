package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.cameras.domain.model.Camera
import kotlinx.coroutines.flow.FlowCollector

internal class ArchiveUrlCollector(
    private val owner: PlayersViewModel
) : FlowCollector<Camera?> {
    override suspend fun emit(value: Camera?) {
        try {
            // A null camera or null archive URL is recorded to Crashlytics and skipped, so
            // collection keeps running and the previous base URL stays.
            val archiveUrl = checkNotNull(value?.archiveUrl) {
                "Camera ${owner.cameraId} archive url is null"
            }
            owner.exoPlayerStateManager.updateArchiveBaseUrl(baseArchiveUrl = archiveUrl)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

/*
 * Starts a download of one camera's archive span as MP4. Millisecond times become whole seconds
 * and are added as start and duration query parameters to the camera's base archive URI under
 * convert/mp4. The resulting URL goes to the downloader with a file name built from the camera
 * name and the start time in milliseconds.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments

import android.net.Uri
import io.evsavan.common.file.FileManager
import io.evsavan.zalravio.monitor.domain.Downloader
import javax.inject.Inject

class LaunchArchiveFragmentDownloadingUseCase @Inject constructor(
    private val downloader: Downloader,
    private val getBaseArchiveUriBuilderUseCase: GetBaseArchiveUriBuilderUseCase
) {
    operator fun invoke(
        cameraId: String,
        cameraName: String,
        startTime: Long,
        endTime: Long
    ): Result<Unit> {
        // Any exception from building the URI or starting the download comes back as a failed
        // Result rather than being thrown.
        return runCatching {
            val startTimeSec = startTime / 1000
            // Both ends are truncated before subtracting, e.g. 1500 to 4999 ms gives start 1 and
            // duration 3.
            val durationSec = (endTime / 1000) - startTimeSec

            val uriBuilder = getBaseArchiveUriBuilderUseCase(cameraId)

            val urlString = getDownloadArchiveFragmentsUrl(
                uriBuilder,
                startTimeSec = startTimeSec,
                durationSec = durationSec
            )

            downloader.downloadVideo(
                url = urlString,
                name = FileManager.getArchiveFileName(
                    cameraName = cameraName,
                    startTime = startTime
                )
            )
        }
    }

    private fun getDownloadArchiveFragmentsUrl(
        uriBuilder: Uri.Builder,
        startTimeSec: Long,
        durationSec: Long
    ): String {
        return uriBuilder
            .appendPath("convert")
            .appendPath("mp4")
            .appendQueryParameter("start", startTimeSec.toString())
            .appendQueryParameter("duration", durationSec.toString())
            .toString()
    }
}

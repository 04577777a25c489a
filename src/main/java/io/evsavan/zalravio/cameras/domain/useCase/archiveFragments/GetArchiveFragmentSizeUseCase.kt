/*
 * Asks the archive API for the size of a camera's recording between two millisecond timestamps. It
 * builds a size URL from the camera's base archive builder, with the start and duration given in
 * seconds. Any failure, including a missing camera or URL, yields 0 instead of an exception.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments

import android.net.Uri
import io.evsavan.zalravio.cameras.domain.repository.ArchiveRepository
import javax.inject.Inject

class GetArchiveFragmentSizeUseCase @Inject constructor(
    private val archiveRepository: ArchiveRepository,
    private val getBaseArchiveUriBuilderUseCase: GetBaseArchiveUriBuilderUseCase,
) {
    suspend operator fun invoke(cameraId: String, startTime: Long, endTime: Long): Long = runCatching {
        // Integer division truncates, so a start of 1500 ms and an end of 4900 ms become 1 s and 4
        // s, giving a duration of 3 s.
        val startTimeSec = startTime / 1000
        val endTimeSec = endTime / 1000
        val durationSec = endTimeSec - startTimeSec

        archiveRepository.getArchiveFragmentSize(
            url = getArchiveFragmentSizeUrl(
                uriBuilder = getBaseArchiveUriBuilderUseCase(cameraId),
                startTimeSec = startTimeSec,
                durationSec = durationSec,
            )
        )
    }.getOrElse {
        0L
    }

    private fun getArchiveFragmentSizeUrl(
        uriBuilder: Uri.Builder,
        startTimeSec: Long,
        durationSec: Long,
    ): String {
        return uriBuilder
            .appendPath("size")
            .appendQueryParameter("start", startTimeSec.toString())
            .appendQueryParameter("duration", durationSec.toString())
            .toString()
    }
}

/*
 * Builds the HLS playlist URL for a camera's archive from its stored archive URL, throwing
 * IllegalStateException when the camera or that URL is missing.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments

import androidx.core.net.toUri
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject

class GetArchivePlaylistUrlUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
) {

    operator fun invoke(cameraId: String): String {
        val camera = cameraDataSource.getCamera(
            cameraId = cameraId,
        ) ?: throw IllegalStateException("GetBaseArchiveUriUseBuilderCase: Camera is null")

        val archiveUrl = camera.archiveUrl ?: throw IllegalStateException("Camera archive url is null")
        val builder = archiveUrl.toUri().buildUpon()
        // A URL that already names index.m3u8 is returned unchanged; otherwise the playlist path
        // and the camera's extra query parameters are appended.
        if (!archiveUrl.contains("index.m3u8")) {
            builder.appendEncodedPath("archive/index.m3u8")
            camera.archiveUrlQueryParams?.forEach { (key, value) ->
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }
}

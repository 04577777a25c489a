/*
 * Starts a URI builder from a camera's archive API URL with the camera's extra query parameters
 * already added, throwing IllegalStateException when the camera or that URL is missing.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments

import android.net.Uri
import androidx.core.net.toUri
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject

class GetBaseArchiveUriBuilderUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
) {

    operator fun invoke(cameraId: String): Uri.Builder {
        val camera = cameraDataSource.getCamera(
            cameraId = cameraId,
        ) ?: throw IllegalStateException("GetBaseArchiveUriUseBuilderCase: Camera is null")

        val archiveApiUrl = camera.archiveApiUrl ?: throw IllegalStateException("Camera archive url is null")

        val archiveUrlQueryParams = camera.archiveUrlQueryParams
        val builder = archiveApiUrl.toUri().buildUpon()
        archiveUrlQueryParams?.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        // The builder is returned unbuilt so that callers such as the size lookup can append a
        // path, which Uri.Builder still places before the query parameters.
        return builder
    }
}

/*
 * Wraps SimpleCamerasApi and turns some HTTP failures into domain exceptions. A 404 on camera
 * lookup becomes CameraNotFoundException, and a 404 or 422 on a fragment download becomes an
 * archive exception. Every other error is rethrown unchanged.
 */
package io.evsavan.videos.data.api.cameras

import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.domain.exceptions.CameraNotFoundException
import io.evsavan.videos.domain.exceptions.export.ArchiveNotFoundException
import io.evsavan.videos.domain.exceptions.export.ArchiveNotValidException
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class SimpleCamerasRepositoryImpl(private val camerasApi: SimpleCamerasApi): SimpleCamerasRepository {

    override suspend fun getCamera(cameraId: String?, includeBroadcasts: Boolean, includeArchives: Boolean, includePackages: Boolean): Camera {
        try {
            return camerasApi.getCamera(
                cameraId,
                includeBroadcasts,
                includeArchives,
                includePackages
            )
        } catch (e: HttpException) {
            // Only 404 is mapped; a 500, for example, falls through and rethrows the original
            // HttpException.
            when(e.code()) {
                404 -> throw CameraNotFoundException()
            }
            throw e
        }
    }

    /**
     * 404 and 422 error bodies never reach the caller as a Response; they are translated into
     * exceptions first.
     */
    override suspend fun downloadFragment(url: String?): Response<ResponseBody> {
        try {
            val response = camerasApi.downloadFragment(url)
            // With a Response return type, Retrofit hands back non-2xx replies without throwing,
            // so the status code is checked on the response itself.
            when(response.code()) {
                404 -> throw ArchiveNotFoundException()
                422 -> throw ArchiveNotValidException()
            }
            return response
        } catch (e: HttpException) {
            // This applies the same mapping to errors that arrive as an HttpException, so both
            // paths raise the same exceptions.
            when(e.code()) {
                404 -> throw ArchiveNotFoundException()
                422 -> throw ArchiveNotValidException()
            }
            throw e
        }
    }
}

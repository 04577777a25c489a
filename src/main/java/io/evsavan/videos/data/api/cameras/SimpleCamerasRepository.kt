/*
 * Declares the camera lookup and fragment download that the Retrofit-backed implementation serves,
 * with the API's parameters passed through unchanged.
 */
package io.evsavan.videos.data.api.cameras

import io.evsavan.videos.data.api.cameras.model.Camera
import okhttp3.ResponseBody
import retrofit2.Response

interface SimpleCamerasRepository {
    suspend fun getCamera(cameraId: String?, includeBroadcasts: Boolean, includeArchives: Boolean, includePackages: Boolean): Camera
    suspend fun downloadFragment(url: String?) : Response<ResponseBody>
}

/*
 * Declares Retrofit suspend endpoints that fetch one camera, optionally with its broadcasts,
 * archives and packages, and download a file from a caller-supplied URL as a raw response.
 */
package io.evsavan.videos.data.api.cameras

import io.evsavan.videos.data.api.cameras.model.Camera
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface SimpleCamerasApi {
    @GET("cameras/{cameraId}")
    suspend fun getCamera(
        @Path(value = "cameraId") cameraId: String?,
        @Query("includeBroadcasts") includeBroadcasts: Boolean,
        @Query("includeArchives") includeArchives: Boolean,
        @Query("includePackages") includePackages: Boolean
    ): Camera

    /**
     * The caller's URL is used as given if it is absolute, and is otherwise resolved against the
     * base URL.
     */
    @GET
    suspend fun downloadFragment(
        @Url url: String?
    ): Response<ResponseBody>
}

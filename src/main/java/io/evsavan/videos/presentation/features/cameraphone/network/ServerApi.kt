/*
 * Retrofit endpoints that POST a body with caller-supplied headers to the /files path.
 */
package io.evsavan.videos.presentation.features.cameraphone.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ServerApi {

    @POST("/files")
    suspend fun uploadLive(@HeaderMap headers: Map<String, String>, @Body body: RequestBody)



    /**
     * The caller must execute or enqueue the returned Call before anything is sent.
     */
    @POST("/files")
    fun uploadLiveSync(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ResponseBody>

}

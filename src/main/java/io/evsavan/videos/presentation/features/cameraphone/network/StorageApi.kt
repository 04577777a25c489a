/*
 * Declares a second Retrofit POST to /files that takes caller headers, in suspending or Call form.
 */
package io.evsavan.videos.presentation.features.cameraphone.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface StorageApi {

    /**
     * With a Unit return, Retrofit throws HttpException on a non-2xx reply.
     */
    @POST("/files")
    suspend fun upload(@HeaderMap headers: Map<String, String>, @Body body: RequestBody)



    @POST("/files")
    fun uploadSync(@HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ResponseBody>

}

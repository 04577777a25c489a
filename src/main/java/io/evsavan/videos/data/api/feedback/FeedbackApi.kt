/*
 * Uploads a feedback report as a multipart form to a URL that the caller supplies.
 */
package io.evsavan.videos.data.api.feedback

import io.reactivex.Completable
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

interface FeedbackApi {

    /**
     * Each map key names one part of the form.
     */
    @Multipart
    @POST
    fun sendReport(
        @Url url: String,
        @PartMap params: HashMap<String, RequestBody>
    ): Completable

}

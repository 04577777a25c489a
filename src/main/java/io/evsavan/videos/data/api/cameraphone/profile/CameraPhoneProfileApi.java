/*
 * Retrofit declarations for the camera-phone profile endpoints: a GET that streams the profile and
 * a POST that completes with no response body.
 */
package io.evsavan.videos.data.api.cameraphone.profile;

import io.evsavan.videos.domain.models.CameraPhoneProfile;
import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CameraPhoneProfileApi {
    @GET("cameraphone/profile")
    Observable<CameraPhoneProfile> getCameraPhoneProfile();

    @POST("cameraphone/profile/premium")
    Completable setCameraPhonePremium();
}

/*
 * Retrofit declarations for the device pairing endpoints. Paths are relative to the base URL of
 * the Retrofit instance that creates this interface, and each call yields an Observable of the
 * parsed response body.
 */
package io.evsavan.videos.data.api.devicepairs;

import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.devicepairs.model.ConfirmDevicePairRequest;
import io.evsavan.videos.data.api.devicepairs.model.CreateDevicePairCodeRequest;
import io.evsavan.videos.data.api.devicepairs.model.CreateDevicePairCodeResponse;
import io.evsavan.videos.data.api.pairrequests.model.DevicePairCode;
import io.evsavan.videos.data.api.pairrequests.model.DevicePairStateResponse;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DevicePairsApi {

    @POST("devicepairs")
    Observable<DevicePairCode> createDevicepairCode(@Body final CreateDevicePairCodeRequest devicePairCodeRequest);

    @GET("devicepairs/{devicepairId}")
    Observable<DevicePairStateResponse> getDevicePairState(@Path("devicepairId") final String devicepairId);

    /**
     * A PUT with no body on the pair's code sub-path, which returns a new DevicePairCode.
     */
    @PUT("devicepairs/{devicepairId}/code")
    Observable<DevicePairCode> reissueDevicePairCode(@Path("devicepairId") final String devicepairId);

    /**
     * devicepairId fills the {devicepairId} path segment, and the request object becomes the
     * serialized body.
     */
    @POST("devicepairs/{devicepairId}/confirm")
    Observable<TokenSet> confirmDevicePair(@Path("devicepairId") final String devicepairId,
                                           @Body final ConfirmDevicePairRequest confirmDevicePairRequest);

    /**
     * Sends a DevicePairCode as the body to a separate top-level path, not one under devicepairs/.
     */
    @POST("devicepairaccept")
    Observable<CreateDevicePairCodeResponse> acceptDevicePair(@Body final DevicePairCode devicePairCode);

}

/*
 * Declares the Retrofit endpoints for camera-phone devices: listing them, reading one device by
 * id, unregistering one by id, and reading, creating or deleting the registration under
 * cameraphone/registration. Calls that return data are wrapped in Observable, and deletes are
 * wrapped in Completable.
 */
package io.evsavan.videos.data.api.cameraphone.devices;

import io.evsavan.videos.data.api.cameraphone.devices.model.CameraphoneDeviceInfo;
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.CameraRegistrationRequest;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraPhoneDevice;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CameraPhoneDevicesApi {

    @GET("cameraphone/devices")
    Observable<List<CameraPhoneDevice>> getCameraPhones();

    @GET("cameraphone/devices/{deviceId}")
    Observable<CameraphoneDeviceInfo> getCameraPhoneInfo(@Path("deviceId") String deviceId);

    /**
     * Removes the registration of the device whose id is in the path. The overload with no
     * arguments below targets cameraphone/registration without an id.
     */
    @DELETE("cameraphone/devices/{deviceId}/registration")
    Completable unregisterDevice(@Path("deviceId") String deviceId);

    @GET("cameraphone/registration")
    Observable<CameraphoneRegistrationInfo> getRegistrationInfo();

    @POST("cameraphone/registration")
    Observable<CameraphoneRegistrationInfo> register(@Body CameraRegistrationRequest request);

    @DELETE("cameraphone/registration")
    Completable unregisterDevice();
}

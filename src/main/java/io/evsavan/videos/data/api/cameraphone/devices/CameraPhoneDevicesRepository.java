/*
 * Abstracts the camera-phone device calls behind RxJava types. The registerDevice method takes
 * only a device name, and the implementation turns it into the request body.
 */
package io.evsavan.videos.data.api.cameraphone.devices;

import io.evsavan.videos.data.api.cameraphone.devices.model.CameraphoneDeviceInfo;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraPhoneDevice;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface CameraPhoneDevicesRepository {

    Observable<List<CameraPhoneDevice>> getCameraPhones();
    Observable<CameraphoneDeviceInfo> getCameraPhoneInfo(String deviceId);
    Completable unregisterDevice(String deviceId);
    Observable<CameraphoneRegistrationInfo> getRegisterInfo();
    Observable<CameraphoneRegistrationInfo> registerDevice(String deviceName);
    /**
     * Overloads the id-taking unregisterDevice. The two versions reach different server resources.
     */
    Completable unregisterDevice();
}

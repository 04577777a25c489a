/*
 * Wraps CameraPhoneDevicesApi with a connectivity check and with thread scheduling. Each method
 * asks Repository.isConnected when it is called, not when it is subscribed. If there is no
 * connection, it returns an immediate error carrying "Network Not Available" and builds no API
 * call. Otherwise the call runs on Schedulers.io. Most methods deliver their results on the
 * Android main thread. Fetching the device list also stores the list in CameramodeSharedState.
 */
package io.evsavan.videos.data.api.cameraphone.devices;

import io.evsavan.videos.data.Repository;
import io.evsavan.videos.data.api.cameraphone.devices.model.CameraphoneDeviceInfo;
import io.evsavan.videos.presentation.features.cameraphone.CameramodeSharedState;
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.CameraRegistrationRequest;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraPhoneDevice;
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CameraPhoneDevicesRepositoryImpl implements CameraPhoneDevicesRepository {
    private final Repository repository;
    private final CameraPhoneDevicesApi devicesApi;

    @Inject
    public CameraPhoneDevicesRepositoryImpl(Repository repository, CameraPhoneDevicesApi devicesApi) {
        this.repository = repository;
        this.devicesApi = devicesApi;
    }

    @Override
    public Observable<List<CameraPhoneDevice>> getCameraPhones() {
        // The connectivity check runs once, at call time. A stream built while connected can still
        // be subscribed to later, after the connection drops.
        if (!repository.isConnected()) return Observable.error(new Throwable("Network Not Available"));
        // Defer delays the getCameraPhones invocation until subscription. doOnNext then writes
        // each emitted list to CameramodeSharedState.INSTANCE before subscribers see it.
        return Observable.defer(devicesApi::getCameraPhones)
                .doOnNext(CameramodeSharedState.INSTANCE::setDevices)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CameraphoneDeviceInfo> getCameraPhoneInfo(String deviceId) {
        if (!repository.isConnected()) return Observable.error(new Throwable("Network Not Available"));
        return devicesApi.getCameraPhoneInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable unregisterDevice(String deviceId) {
        if (!repository.isConnected()) return Completable.error(new Throwable("Network Not Available"));
        return devicesApi.unregisterDevice(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CameraphoneRegistrationInfo> getRegisterInfo() {
        if (!repository.isConnected()) return Observable.error(new Throwable("Network Not Available"));
        return devicesApi.getRegistrationInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CameraphoneRegistrationInfo> registerDevice(String deviceName) {
        // The request object is built before the connectivity check, so it is created even when
        // the method returns the network error.
        CameraRegistrationRequest req = new CameraRegistrationRequest(deviceName);
        if (!repository.isConnected()) return Observable.error(new Throwable("Network Not Available"));
        // Only subscribeOn is applied here. Emissions are not moved to the main thread, so
        // subscribers receive them on the thread the API call completes on.
        return devicesApi.register(req).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable unregisterDevice() {
        if (!repository.isConnected()) return Completable.error(new Throwable("Network Not Available"));
        return devicesApi.unregisterDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

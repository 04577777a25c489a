/*
 * Turns one shared Retrofit into the app's HTTP client interfaces, one per @Provides method, by
 * calling Retrofit.create on each interface class. Every method takes the same Retrofit, so its
 * base URL, converters and other settings are fixed once where that Retrofit is built, and they
 * apply to all seventeen clients. Because of @Singleton, each interface gets one proxy for the
 * component's life, made on first request.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.Module;
import dagger.Provides;

import io.evsavan.videos.data.api.auth.AuthApi;
import io.evsavan.videos.data.api.battery.BatteryStatusApi;
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasApi;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesApi;
import io.evsavan.videos.data.api.cameraphone.profile.CameraPhoneProfileApi;
import io.evsavan.videos.data.api.cameras.CamerasApi;
import io.evsavan.videos.data.api.cameras.SimpleCamerasApi;
import io.evsavan.videos.data.api.customers.CustomersApi;
import io.evsavan.videos.data.api.devicepairs.DevicePairsApi;
import io.evsavan.videos.data.api.devices.DevicesApi;
import io.evsavan.videos.data.api.feedback.FeedbackApi;
import io.evsavan.videos.data.api.pairrequests.PairRequestsApi;
import io.evsavan.videos.data.api.pushnotification.PushNotificationApi;
import io.evsavan.videos.data.api.settings.RemoteSettingsApi;
import io.evsavan.videos.data.api.sharedpackages.SharedPackagesApi;
import io.evsavan.videos.data.api.sharinglink.CameraSharedLinkApi;
import io.evsavan.videos.data.api.streams.StreamsApi;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ApiModule {

    @Provides
    @Singleton
    DevicesApi providesDevicesApi(Retrofit retrofit) {
        // Retrofit.create checks that DevicesApi is an interface and returns a dynamic proxy. Each
        // call on that proxy turns its annotated method into an HTTP request built against the
        // shared Retrofit's base URL.
        return retrofit.create(DevicesApi.class);
    }

    @Provides
    @Singleton
    AuthApi providesAuthApi(Retrofit retrofit) {
        // AuthApi is created from the same Retrofit as the other clients, so any change to that
        // Retrofit's settings also reaches authentication calls.
        return retrofit.create(AuthApi.class);
    }

    @Provides
    @Singleton
    CamerasApi providesCamerasApi(Retrofit retrofit) {
        return retrofit.create(CamerasApi.class);
    }

    @Provides
    @Singleton
    CameraPhoneDevicesApi providesCameraPhoneDevicesApi(Retrofit retrofit) {
        return retrofit.create(CameraPhoneDevicesApi.class);
    }

    @Provides
    @Singleton
    CameraPhoneProfileApi provideCameraPhoneProfileApi(Retrofit retrofit) {
        return retrofit.create(CameraPhoneProfileApi.class);
    }

    @Provides
    @Singleton
    SharedPackagesApi providesSharedPackagesApi(Retrofit retrofit) {
        return retrofit.create(SharedPackagesApi.class);
    }

    @Provides
    @Singleton
    PushNotificationApi providesPushNotificationApi(Retrofit retrofit) {
        return retrofit.create(PushNotificationApi.class);
    }

    @Provides
    @Singleton
    DevicePairsApi providesDevicePairsApi(Retrofit retrofit) {
        return retrofit.create(DevicePairsApi.class);
    }

    @Provides
    @Singleton
    BatteryStatusApi providesBatteryStatusApi(Retrofit retrofit) {
        return retrofit.create(BatteryStatusApi.class);
    }

    @Provides
    @Singleton
    FeedbackApi providesFeedbackApi(Retrofit retrofit) {
        return retrofit.create(FeedbackApi.class);
    }

    @Provides
    @Singleton
    CustomersApi providesCustomersApi(Retrofit retrofit) {
        return retrofit.create(CustomersApi.class);
    }

    @Provides
    @Singleton
    PairRequestsApi providesPairRequestsApi(Retrofit retrofit) {
        return retrofit.create(PairRequestsApi.class);
    }

    @Provides
    @Singleton
    SimpleCamerasApi providesSimpleCamerasApi(Retrofit retrofit) {
        return retrofit.create(SimpleCamerasApi.class);
    }

    @Provides
    @Singleton
    CameraSharedLinkApi providesCameraSharedLinkApi(Retrofit retrofit) {
        return retrofit.create(CameraSharedLinkApi.class);
    }

    @Provides
    @Singleton
    StreamsApi providesStreamsApi(Retrofit retrofit) {
        return retrofit.create(StreamsApi.class);
    }

    @Provides
    @Singleton
    RemoteSettingsApi providesLocalSettingsApi(Retrofit retrofit) {
        // The method name says Local, but it builds the RemoteSettingsApi client; consumers ask
        // for RemoteSettingsApi by type, so the method name has no effect on injection.
        return retrofit.create(RemoteSettingsApi.class);
    }

    @Provides
    @Singleton
    CameraphoneCamerasApi providesCameraphoneCamerasApi(Retrofit retrofit) {
        // A new client is added with a method in this same shape. Dagger matches bindings by
        // return type, so two methods returning the same interface would clash as duplicate
        // bindings.
        return retrofit.create(CameraphoneCamerasApi.class);
    }
}

/*
 * Supplies the CameraPhoneDevicesApi client by passing the Retrofit from its provider into
 * ApiModule.providesCameraPhoneDevicesApi, which calls Retrofit.create on that interface. A null
 * from the module method stops here with an exception carrying a fixed message, so it never
 * reaches injected code.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesCameraPhoneDevicesApiFactory implements Factory<CameraPhoneDevicesApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesCameraPhoneDevicesApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // Both fields are final and set once, so a given factory always uses the same module and the
    // same Retrofit provider.
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraPhoneDevicesApi get() {
    return providesCameraPhoneDevicesApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesCameraPhoneDevicesApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesCameraPhoneDevicesApiFactory(module, retrofitProvider);
  }

  public static CameraPhoneDevicesApi providesCameraPhoneDevicesApi(ApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesCameraPhoneDevicesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

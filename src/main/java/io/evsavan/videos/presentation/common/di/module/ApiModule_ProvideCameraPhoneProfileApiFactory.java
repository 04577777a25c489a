/*
 * Supplies the CameraPhoneProfileApi client by taking a Retrofit from its provider and calling
 * ApiModule.provideCameraPhoneProfileApi, which runs Retrofit.create on the interface. Both get()
 * and the static helper end in a check that throws with a fixed message if the module method
 * returns null.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameraphone.profile.CameraPhoneProfileApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideCameraPhoneProfileApiFactory implements Factory<CameraPhoneProfileApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCameraPhoneProfileApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraPhoneProfileApi get() {
    // No instance is kept here, so each get() builds another proxy; keeping one shared client
    // depends on how the caller wraps this factory.
    return provideCameraPhoneProfileApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideCameraPhoneProfileApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCameraPhoneProfileApiFactory(module, retrofitProvider);
  }

  public static CameraPhoneProfileApi provideCameraPhoneProfileApi(ApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCameraPhoneProfileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

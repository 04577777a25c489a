/*
 * Supplies the CameraphoneCamerasApi client by calling ApiModule.providesCameraphoneCamerasApi
 * with the Retrofit its provider returns; that module method wraps Retrofit.create for the
 * interface. The get() path and the static path meet in one helper, so the null check covers both.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesCameraphoneCamerasApiFactory implements Factory<CameraphoneCamerasApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesCameraphoneCamerasApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraphoneCamerasApi get() {
    return providesCameraphoneCamerasApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesCameraphoneCamerasApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesCameraphoneCamerasApiFactory(module, retrofitProvider);
  }

  public static CameraphoneCamerasApi providesCameraphoneCamerasApi(ApiModule instance,
      Retrofit retrofit) {
    // The exception message does not name the interface, so a null here is traced through this
    // class in the stack trace.
    return Preconditions.checkNotNull(instance.providesCameraphoneCamerasApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies DevicesApi to Dagger by taking a Retrofit from the provider and handing it to
 * ApiModule.providesDevicesApi.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.devices.DevicesApi;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ApiModule_ProvidesDevicesApiFactory implements Factory<DevicesApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesDevicesApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DevicesApi get() {
    // A fresh Retrofit is requested on each get; this class caches neither it nor the result.
    return providesDevicesApi(module, retrofitProvider.get());
  }

  /**
   * Same as calling the constructor.
   */
  public static ApiModule_ProvidesDevicesApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesDevicesApiFactory(module, retrofitProvider);
  }

  public static DevicesApi providesDevicesApi(ApiModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message, so callers never
    // see null.
    return Preconditions.checkNotNull(instance.providesDevicesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

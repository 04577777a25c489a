/*
 * Supplies the BatteryStatusApi client through ApiModule.providesBatteryStatusApi, feeding it the
 * Retrofit that its provider returns. The static helper lets code that already holds a Retrofit
 * reach the same module method and the same non-null check without building a factory.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.battery.BatteryStatusApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesBatteryStatusApiFactory implements Factory<BatteryStatusApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesBatteryStatusApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BatteryStatusApi get() {
    // Each call fetches Retrofit and creates a fresh proxy; this factory holds no result between
    // calls.
    return providesBatteryStatusApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesBatteryStatusApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesBatteryStatusApiFactory(module, retrofitProvider);
  }

  public static BatteryStatusApi providesBatteryStatusApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesBatteryStatusApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

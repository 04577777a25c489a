/*
 * Yields a RemoteSettingsApi by calling ApiModule.providesLocalSettingsApi with a Retrofit pulled
 * from the injected provider.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.settings.RemoteSettingsApi;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ApiModule_ProvidesLocalSettingsApiFactory implements Factory<RemoteSettingsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesLocalSettingsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteSettingsApi get() {
    // Each call asks the provider for Retrofit again; any sharing of instances comes from that
    // provider, not from here.
    return providesLocalSettingsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesLocalSettingsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesLocalSettingsApiFactory(module, retrofitProvider);
  }

  public static RemoteSettingsApi providesLocalSettingsApi(ApiModule instance, Retrofit retrofit) {
    // The static form can be called without a factory instance; a null result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.providesLocalSettingsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

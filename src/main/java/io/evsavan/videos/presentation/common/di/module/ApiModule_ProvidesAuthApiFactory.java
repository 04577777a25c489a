/*
 * Supplies the AuthApi client. get() asks the Retrofit provider for an instance and passes it,
 * with the module, to the static providesAuthApi, which calls ApiModule.providesAuthApi and throws
 * an exception on a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.auth.AuthApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesAuthApiFactory implements Factory<AuthApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesAuthApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return providesAuthApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesAuthApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // create takes the provider rather than a Retrofit, so Retrofit is not fetched until get() is
    // first called.
    return new ApiModule_ProvidesAuthApiFactory(module, retrofitProvider);
  }

  public static AuthApi providesAuthApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesAuthApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Turns a Retrofit instance into a RestApi by delegating to NetworkModule.INSTANCE.provideApi. get
 * resolves the Retrofit provider on each call, and provideApi wraps the module's result in a null
 * check.
 */
package io.evsavan.cameraphone.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.RestApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiFactory implements Factory<RestApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestApi get() {
    return provideApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiFactory(retrofitProvider);
  }

  public static RestApi provideApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so a RestApi obtained here is
    // never null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApi(retrofit));
  }
}

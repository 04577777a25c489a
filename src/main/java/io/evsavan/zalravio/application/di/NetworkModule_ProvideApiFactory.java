/*
 * Creates the RestApi service from a Retrofit instance through NetworkModule.provideApi. The
 * Retrofit comes from a provider of the type NetworkModule_ProvideRetrofitFactory yields, which
 * puts RestApi at the end of the OkHttpClient, Retrofit, service chain.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.RestApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiFactory implements Factory<RestApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestApi get() {
    return provideApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiFactory(module, retrofitProvider);
  }

  public static RestApi provideApi(NetworkModule instance, Retrofit retrofit) {
    // A null RestApi from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideApi(retrofit));
  }
}

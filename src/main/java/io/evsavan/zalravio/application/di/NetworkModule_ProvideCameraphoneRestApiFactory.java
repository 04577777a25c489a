/*
 * Creates CameraphoneRestApi through NetworkModule.provideCameraphoneRestApi, taking its Retrofit
 * from a provider. It is a separate binding from CameraRestApi, even though both are built from a
 * Retrofit in the same way.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.CameraphoneRestApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCameraphoneRestApiFactory implements Factory<CameraphoneRestApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideCameraphoneRestApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraphoneRestApi get() {
    return provideCameraphoneRestApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideCameraphoneRestApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCameraphoneRestApiFactory(module, retrofitProvider);
  }

  public static CameraphoneRestApi provideCameraphoneRestApi(NetworkModule instance,
      Retrofit retrofit) {
    // Static form for callers that already hold the module and a Retrofit. A null service from the
    // module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCameraphoneRestApi(retrofit));
  }
}

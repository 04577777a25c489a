/*
 * Creates CameraRestApi from Retrofit through NetworkModule.provideCameraRestApi, in the same
 * shape as the RestApi factory. The module and a Retrofit provider are stored at create(), and
 * Retrofit is resolved only inside get().
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.CameraRestApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCameraRestApiFactory implements Factory<CameraRestApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideCameraRestApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraRestApi get() {
    // Each get() asks the provider for a Retrofit and calls the module again. Any reuse of the
    // service comes from scoping outside this class.
    return provideCameraRestApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideCameraRestApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCameraRestApiFactory(module, retrofitProvider);
  }

  public static CameraRestApi provideCameraRestApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCameraRestApi(retrofit));
  }
}

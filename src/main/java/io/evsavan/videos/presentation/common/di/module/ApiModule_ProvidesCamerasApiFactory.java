/*
 * Supplies the CamerasApi client. get() asks the Retrofit provider for an instance and passes it
 * to the static providesCamerasApi, which calls the module method of the same name.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.CamerasApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesCamerasApiFactory implements Factory<CamerasApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesCamerasApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CamerasApi get() {
    return providesCamerasApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesCamerasApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesCamerasApiFactory(module, retrofitProvider);
  }

  public static CamerasApi providesCamerasApi(ApiModule instance, Retrofit retrofit) {
    // Retrofit.create does not return null for a valid interface, so this check only fires if the
    // module method is changed to return null.
    return Preconditions.checkNotNull(instance.providesCamerasApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

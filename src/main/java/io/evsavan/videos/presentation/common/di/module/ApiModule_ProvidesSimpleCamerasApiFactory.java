/*
 * Hands out SimpleCamerasApi by feeding a Retrofit from the provider to
 * ApiModule.providesSimpleCamerasApi.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.SimpleCamerasApi;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ApiModule_ProvidesSimpleCamerasApiFactory implements Factory<SimpleCamerasApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesSimpleCamerasApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SimpleCamerasApi get() {
    // Both the Retrofit lookup and the module call happen again on every get.
    return providesSimpleCamerasApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesSimpleCamerasApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // Returns a new factory on each call.
    return new ApiModule_ProvidesSimpleCamerasApiFactory(module, retrofitProvider);
  }

  public static SimpleCamerasApi providesSimpleCamerasApi(ApiModule instance, Retrofit retrofit) {
    // Callable without a factory instance; if the module returns null, checkNotNull throws
    // NullPointerException so no null enters the graph.
    return Preconditions.checkNotNull(instance.providesSimpleCamerasApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provides StreamsApi: get pulls Retrofit from retrofitProvider and passes it with the module to
 * providesStreamsApi.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.streams.StreamsApi;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ApiModule_ProvidesStreamsApiFactory implements Factory<StreamsApi> {
  /**
   * The module instance whose providesStreamsApi builds the result.
   */
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesStreamsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreamsApi get() {
    // Neither the Retrofit nor the StreamsApi is kept; each get asks again.
    return providesStreamsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesStreamsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesStreamsApiFactory(module, retrofitProvider);
  }

  public static StreamsApi providesStreamsApi(ApiModule instance, Retrofit retrofit) {
    // A null from ApiModule.providesStreamsApi throws NullPointerException with this message
    // rather than reaching the caller.
    return Preconditions.checkNotNull(instance.providesStreamsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces FeedbackApi on demand: get fetches Retrofit from retrofitProvider and passes it with
 * the module to the static providesFeedbackApi.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.feedback.FeedbackApi;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ApiModule_ProvidesFeedbackApiFactory implements Factory<FeedbackApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesFeedbackApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApi get() {
    // Nothing is stored between calls, so each get repeats the module call with whatever Retrofit
    // the provider gives.
    return providesFeedbackApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesFeedbackApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesFeedbackApiFactory(module, retrofitProvider);
  }

  public static FeedbackApi providesFeedbackApi(ApiModule instance, Retrofit retrofit) {
    // Preconditions.checkNotNull throws NullPointerException if providesFeedbackApi returns null,
    // instead of letting null into the graph.
    return Preconditions.checkNotNull(instance.providesFeedbackApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

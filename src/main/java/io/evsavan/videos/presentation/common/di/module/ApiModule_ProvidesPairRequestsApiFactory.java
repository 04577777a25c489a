/*
 * Gives Dagger a PairRequestsApi: the module's providesPairRequestsApi turns a Retrofit from
 * retrofitProvider into the API object.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.pairrequests.PairRequestsApi;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ApiModule_ProvidesPairRequestsApiFactory implements Factory<PairRequestsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Both arguments are kept as given; nothing is checked or resolved until get.
   */
  public ApiModule_ProvidesPairRequestsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PairRequestsApi get() {
    // The Retrofit is fetched at call time, not at construction.
    return providesPairRequestsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesPairRequestsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesPairRequestsApiFactory(module, retrofitProvider);
  }

  public static PairRequestsApi providesPairRequestsApi(ApiModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException here rather than being returned to the
    // caller.
    return Preconditions.checkNotNull(instance.providesPairRequestsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

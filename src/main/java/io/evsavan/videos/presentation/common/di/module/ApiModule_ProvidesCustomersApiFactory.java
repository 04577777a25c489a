/*
 * Supplies the CustomersApi client by passing the Retrofit its provider returns into
 * ApiModule.providesCustomersApi, which calls Retrofit.create on that interface. It throws if the
 * result is null and stores no result between calls.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.customers.CustomersApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesCustomersApiFactory implements Factory<CustomersApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesCustomersApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomersApi get() {
    return providesCustomersApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesCustomersApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // create only stores the module and the provider; no Retrofit is requested and no client is
    // built until get() runs.
    return new ApiModule_ProvidesCustomersApiFactory(module, retrofitProvider);
  }

  public static CustomersApi providesCustomersApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesCustomersApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

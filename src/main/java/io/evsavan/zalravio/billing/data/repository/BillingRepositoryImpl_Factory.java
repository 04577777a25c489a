/*
 * Builds BillingRepositoryImpl for Dagger from three injected providers: the app database, the
 * REST API and an OkHttpClient. create only stores the providers, and each get call resolves all
 * three and hands them to newInstance, which constructs a new repository.
 */
package io.evsavan.zalravio.billing.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase;
import io.evsavan.zalravio.application.data.network.RestApi;

import okhttp3.OkHttpClient;

public final class BillingRepositoryImpl_Factory implements Factory<BillingRepositoryImpl> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<RestApi> restApiProvider;

  private final Provider<OkHttpClient> unsignedOkHttpClientProvider;

  private BillingRepositoryImpl_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<RestApi> restApiProvider,
      Provider<OkHttpClient> unsignedOkHttpClientProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.restApiProvider = restApiProvider;
    this.unsignedOkHttpClientProvider = unsignedOkHttpClientProvider;
  }

  @Override
  public BillingRepositoryImpl get() {
    // The database, API and client are fetched in that order on every call, so nothing is cached
    // between repositories built here.
    return newInstance(appDatabaseProvider.get(), restApiProvider.get(), unsignedOkHttpClientProvider.get());
  }

  public static BillingRepositoryImpl_Factory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<RestApi> restApiProvider, Provider<OkHttpClient> unsignedOkHttpClientProvider) {
    return new BillingRepositoryImpl_Factory(appDatabaseProvider, restApiProvider, unsignedOkHttpClientProvider);
  }

  /**
   * Takes ready-made dependencies, for callers that build the repository without providers.
   */
  public static BillingRepositoryImpl newInstance(AppDatabase appDatabase, RestApi restApi,
      OkHttpClient unsignedOkHttpClient) {
    return new BillingRepositoryImpl(appDatabase, restApi, unsignedOkHttpClient);
  }
}

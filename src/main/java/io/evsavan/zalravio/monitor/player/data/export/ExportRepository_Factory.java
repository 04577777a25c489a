/*
 * Supplies ExportRepository objects to Dagger from a Context provider and a RestApi provider. Each
 * get() resolves both providers and builds a new repository through newInstance. create() wraps
 * the providers without resolving them.
 */
package io.evsavan.zalravio.monitor.player.data.export;

import android.content.Context;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.RestApi;

import javax.inject.Provider;

public final class ExportRepository_Factory implements Factory<ExportRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RestApi> restApiProvider;

  public ExportRepository_Factory(Provider<Context> contextProvider,
      Provider<RestApi> restApiProvider) {
    this.contextProvider = contextProvider;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public ExportRepository get() {
    // The Context is fetched before the RestApi. Each call returns a separate ExportRepository.
    return newInstance(contextProvider.get(), restApiProvider.get());
  }

  public static ExportRepository_Factory create(Provider<Context> contextProvider,
      Provider<RestApi> restApiProvider) {
    return new ExportRepository_Factory(contextProvider, restApiProvider);
  }

  public static ExportRepository newInstance(Context context, RestApi restApi) {
    return new ExportRepository(context, restApi);
  }
}

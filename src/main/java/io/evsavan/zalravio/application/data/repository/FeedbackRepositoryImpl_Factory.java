/*
 * Produces FeedbackRepositoryImpl objects that pair the REST API with a host factory, both taken
 * from providers passed to create.
 */
package io.evsavan.zalravio.application.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.RestApi;
import io.evsavan.zalravio.application.utils.network.IHostFactory;

public final class FeedbackRepositoryImpl_Factory implements Factory<FeedbackRepositoryImpl> {
  private final Provider<RestApi> restApiProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  private FeedbackRepositoryImpl_Factory(Provider<RestApi> restApiProvider,
      Provider<IHostFactory> hostFactoryProvider) {
    this.restApiProvider = restApiProvider;
    this.hostFactoryProvider = hostFactoryProvider;
  }

  /**
   * Each call yields a new repository, with the API and the host factory requested anew, in that
   * order.
   */
  @Override
  public FeedbackRepositoryImpl get() {
    return newInstance(restApiProvider.get(), hostFactoryProvider.get());
  }

  /**
   * Keeps the providers without calling them, so building the factory triggers no object creation.
   */
  public static FeedbackRepositoryImpl_Factory create(Provider<RestApi> restApiProvider,
      Provider<IHostFactory> hostFactoryProvider) {
    return new FeedbackRepositoryImpl_Factory(restApiProvider, hostFactoryProvider);
  }

  public static FeedbackRepositoryImpl newInstance(RestApi restApi, IHostFactory hostFactory) {
    return new FeedbackRepositoryImpl(restApi, hostFactory);
  }
}

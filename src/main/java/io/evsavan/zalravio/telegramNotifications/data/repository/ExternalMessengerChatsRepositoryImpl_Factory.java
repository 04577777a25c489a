/*
 * Builds an ExternalMessengerChatsRepositoryImpl for the Dagger graph: get takes a RestApi from
 * the stored provider and passes it to newInstance, which calls the repository constructor.
 */
package io.evsavan.zalravio.telegramNotifications.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.RestApi;

public final class ExternalMessengerChatsRepositoryImpl_Factory implements Factory<ExternalMessengerChatsRepositoryImpl> {
  private final Provider<RestApi> restApiProvider;

  private ExternalMessengerChatsRepositoryImpl_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public ExternalMessengerChatsRepositoryImpl get() {
    // Each call constructs a new repository, and the RestApi it receives is whatever the provider
    // returns at that moment.
    return newInstance(restApiProvider.get());
  }

  public static ExternalMessengerChatsRepositoryImpl_Factory create(
      Provider<RestApi> restApiProvider) {
    return new ExternalMessengerChatsRepositoryImpl_Factory(restApiProvider);
  }

  public static ExternalMessengerChatsRepositoryImpl newInstance(RestApi restApi) {
    return new ExternalMessengerChatsRepositoryImpl(restApi);
  }
}

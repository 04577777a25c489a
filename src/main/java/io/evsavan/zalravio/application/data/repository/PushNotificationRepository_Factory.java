/*
 * Builds PushNotificationRepository objects around the RestApi returned by a stored provider.
 */
package io.evsavan.zalravio.application.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.RestApi;

public final class PushNotificationRepository_Factory implements Factory<PushNotificationRepository> {
  private final Provider<RestApi> apiProvider;

  private PushNotificationRepository_Factory(Provider<RestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Requests the API and constructs a new repository on each call. If the provider throws, no
   * repository is returned.
   */
  @Override
  public PushNotificationRepository get() {
    return newInstance(apiProvider.get());
  }

  public static PushNotificationRepository_Factory create(Provider<RestApi> apiProvider) {
    return new PushNotificationRepository_Factory(apiProvider);
  }

  public static PushNotificationRepository newInstance(RestApi api) {
    return new PushNotificationRepository(api);
  }
}

/*
 * Supplies PushNotificationRepository instances by taking a RestApi from the injected provider and
 * passing it to the repository constructor. get resolves the API on every call and returns a new
 * repository each time. newInstance does the same for a caller that already holds a RestApi.
 */
package io.evsavan.zalravio.push.data;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.RestApi;

import javax.inject.Provider;

public final class PushNotificationRepository_Factory implements Factory<PushNotificationRepository> {
  private final Provider<RestApi> apiProvider;

  public PushNotificationRepository_Factory(Provider<RestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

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

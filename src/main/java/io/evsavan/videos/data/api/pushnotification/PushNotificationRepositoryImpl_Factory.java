/*
 * Dagger factory for PushNotificationRepositoryImpl. get() pulls a Repository and a
 * PushNotificationApi from their providers and passes them to the constructor. The static create()
 * builds the factory, and newInstance() builds the repository directly from ready instances.
 */
package io.evsavan.videos.data.api.pushnotification;

import dagger.internal.Factory;

import io.evsavan.videos.data.Repository;

import javax.inject.Provider;

public final class PushNotificationRepositoryImpl_Factory implements Factory<PushNotificationRepositoryImpl> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<PushNotificationApi> pushNotificationApiProvider;

  public PushNotificationRepositoryImpl_Factory(Provider<Repository> repositoryProvider,
      Provider<PushNotificationApi> pushNotificationApiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.pushNotificationApiProvider = pushNotificationApiProvider;
  }

  @Override
  public PushNotificationRepositoryImpl get() {
    // Builds a new instance on every call; nothing in this factory caches or reuses the result.
    return newInstance(repositoryProvider.get(), pushNotificationApiProvider.get());
  }

  public static PushNotificationRepositoryImpl_Factory create(
      Provider<Repository> repositoryProvider,
      Provider<PushNotificationApi> pushNotificationApiProvider) {
    return new PushNotificationRepositoryImpl_Factory(repositoryProvider, pushNotificationApiProvider);
  }

  public static PushNotificationRepositoryImpl newInstance(Repository repository,
      PushNotificationApi pushNotificationApi) {
    return new PushNotificationRepositoryImpl(repository, pushNotificationApi);
  }
}

/*
 * Supplies CameraphoneMqttRepositoryImpl instances from two providers, one for
 * LocalStorageDataSource and one for MqttTopicHelper. create stores both providers, and get
 * resolves each of them on every call and hands them to newInstance. The static newInstance also
 * lets callers build the repository directly from dependencies they already hold.
 */
package io.evsavan.cameraphone.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.utils.MqttTopicHelper;

public final class CameraphoneMqttRepositoryImpl_Factory
    implements Factory<CameraphoneMqttRepositoryImpl> {
  private final Provider<LocalStorageDataSource> storageDataSourceProvider;

  private final Provider<MqttTopicHelper> topicProvider;

  private CameraphoneMqttRepositoryImpl_Factory(
      Provider<LocalStorageDataSource> storageDataSourceProvider,
      Provider<MqttTopicHelper> topicProvider) {
    this.storageDataSourceProvider = storageDataSourceProvider;
    this.topicProvider = topicProvider;
  }

  @Override
  public CameraphoneMqttRepositoryImpl get() {
    // Both providers are resolved in constructor-argument order before construction. Nothing is
    // cached, so any sharing depends on the providers passed to create.
    return newInstance(storageDataSourceProvider.get(), topicProvider.get());
  }

  public static CameraphoneMqttRepositoryImpl_Factory create(
      Provider<LocalStorageDataSource> storageDataSourceProvider,
      Provider<MqttTopicHelper> topicProvider) {
    return new CameraphoneMqttRepositoryImpl_Factory(storageDataSourceProvider, topicProvider);
  }

  public static CameraphoneMqttRepositoryImpl newInstance(LocalStorageDataSource storageDataSource,
      MqttTopicHelper topic) {
    return new CameraphoneMqttRepositoryImpl(storageDataSource, topic);
  }
}

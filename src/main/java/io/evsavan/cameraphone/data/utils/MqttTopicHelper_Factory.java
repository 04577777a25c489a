/*
 * Builds MqttTopicHelper from a LocalStorageDataSource, the same dependency that the MQTT
 * repository factory requests alongside this helper. get resolves the provider on each call and
 * passes the result to newInstance.
 */
package io.evsavan.cameraphone.data.utils;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource;

public final class MqttTopicHelper_Factory implements Factory<MqttTopicHelper> {
  private final Provider<LocalStorageDataSource> storageDataSourceProvider;

  private MqttTopicHelper_Factory(Provider<LocalStorageDataSource> storageDataSourceProvider) {
    this.storageDataSourceProvider = storageDataSourceProvider;
  }

  @Override
  public MqttTopicHelper get() {
    return newInstance(storageDataSourceProvider.get());
  }

  public static MqttTopicHelper_Factory create(
      Provider<LocalStorageDataSource> storageDataSourceProvider) {
    return new MqttTopicHelper_Factory(storageDataSourceProvider);
  }

  /**
   * Static, so callers holding a data source can build the helper without a provider.
   */
  public static MqttTopicHelper newInstance(LocalStorageDataSource storageDataSource) {
    return new MqttTopicHelper(storageDataSource);
  }
}

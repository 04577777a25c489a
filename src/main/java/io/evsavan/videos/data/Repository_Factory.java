/*
 * Supplies Repository instances to Dagger. The create method only stores the ConnectionStatus
 * provider, get builds a new Repository from it, and newInstance builds one directly from a ready
 * ConnectionStatus.
 */
package io.evsavan.videos.data;

import dagger.internal.Factory;

import io.evsavan.videos.data.network.ConnectionStatus;

import javax.inject.Provider;

public final class Repository_Factory implements Factory<Repository> {
  private final Provider<ConnectionStatus> connectionStatusProvider;

  public Repository_Factory(Provider<ConnectionStatus> connectionStatusProvider) {
    this.connectionStatusProvider = connectionStatusProvider;
  }

  @Override
  public Repository get() {
    // The provider is asked again on every get call, so no Repository is reused here.
    return new Repository(connectionStatusProvider.get());
  }

  public static Repository_Factory create(Provider<ConnectionStatus> connectionStatusProvider) {
    return new Repository_Factory(connectionStatusProvider);
  }

  public static Repository newInstance(ConnectionStatus connectionStatus) {
    return new Repository(connectionStatus);
  }
}

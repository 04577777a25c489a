/*
 * Supplies RemoteDeviceInfoRepository objects to Dagger from a CameraphoneRestClient provider and
 * an IFirebaseRemoteConfigManager provider. Each get() resolves both in that order and builds a
 * new repository through newInstance. Unless the client binding is scoped, each repository may
 * therefore receive its own CameraphoneRestClient, built through that client's own factory.
 */
package io.evsavan.zalravio.nagibstream.data;

import dagger.internal.Factory;

import io.evsavan.zalravio.appcomponent.remoteConfig.IFirebaseRemoteConfigManager;

import javax.inject.Provider;

public final class RemoteDeviceInfoRepository_Factory implements Factory<RemoteDeviceInfoRepository> {
  /**
   * The stored provider hands out the concrete CameraphoneRestClient class rather than an
   * interface, so this repository depends on that exact client type.
   */
  private final Provider<CameraphoneRestClient> cameraphoneRestClientProvider;

  private final Provider<IFirebaseRemoteConfigManager> remoteConfigManagerProvider;

  public RemoteDeviceInfoRepository_Factory(
      Provider<CameraphoneRestClient> cameraphoneRestClientProvider,
      Provider<IFirebaseRemoteConfigManager> remoteConfigManagerProvider) {
    this.cameraphoneRestClientProvider = cameraphoneRestClientProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public RemoteDeviceInfoRepository get() {
    // Resolving the client provider may build a new CameraphoneRestClient, and with it resolve
    // that client's own API and build-config dependencies. That happens before the remote-config
    // manager is fetched.
    return newInstance(cameraphoneRestClientProvider.get(), remoteConfigManagerProvider.get());
  }

  public static RemoteDeviceInfoRepository_Factory create(
      Provider<CameraphoneRestClient> cameraphoneRestClientProvider,
      Provider<IFirebaseRemoteConfigManager> remoteConfigManagerProvider) {
    return new RemoteDeviceInfoRepository_Factory(cameraphoneRestClientProvider, remoteConfigManagerProvider);
  }

  /**
   * Constructs the repository directly from resolved dependencies. Its parameter order matches the
   * RemoteDeviceInfoRepository constructor.
   */
  public static RemoteDeviceInfoRepository newInstance(CameraphoneRestClient cameraphoneRestClient,
      IFirebaseRemoteConfigManager remoteConfigManager) {
    return new RemoteDeviceInfoRepository(cameraphoneRestClient, remoteConfigManager);
  }
}

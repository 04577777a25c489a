/*
 * Produces WsDiscoveryRepositoryImpl objects backed by the WsDiscoveryRestApi from a provider
 * handed to create.
 */
package io.evsavan.zalravio.application.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.webServices.WsDiscoveryRestApi;

public final class WsDiscoveryRepositoryImpl_Factory implements Factory<WsDiscoveryRepositoryImpl> {
  private final Provider<WsDiscoveryRestApi> wsDiscoveryRestApiProvider;

  private WsDiscoveryRepositoryImpl_Factory(
      Provider<WsDiscoveryRestApi> wsDiscoveryRestApiProvider) {
    this.wsDiscoveryRestApiProvider = wsDiscoveryRestApiProvider;
  }

  /**
   * Resolves the discovery API on each call and builds a separate repository, so this factory
   * caches nothing.
   */
  @Override
  public WsDiscoveryRepositoryImpl get() {
    return newInstance(wsDiscoveryRestApiProvider.get());
  }

  public static WsDiscoveryRepositoryImpl_Factory create(
      Provider<WsDiscoveryRestApi> wsDiscoveryRestApiProvider) {
    return new WsDiscoveryRepositoryImpl_Factory(wsDiscoveryRestApiProvider);
  }

  /**
   * Static builder for code that already holds a WsDiscoveryRestApi. get routes through it as
   * well.
   */
  public static WsDiscoveryRepositoryImpl newInstance(WsDiscoveryRestApi wsDiscoveryRestApi) {
    return new WsDiscoveryRepositoryImpl(wsDiscoveryRestApi);
  }
}

/*
 * Turns a Retrofit into WsDiscoveryRestApi for Dagger through
 * WsDiscoveryModule.provideWsDiscoveryRestApi. get resolves the Retrofit from its provider on
 * every call, and create only stores the module and the provider. The static method is the single
 * call into the module and throws NullPointerException if the module yields null.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import io.evsavan.zalravio.application.data.webServices.WsDiscoveryRestApi;
import retrofit2.Retrofit;

/**
 * The discovery REST API on its own Retrofit.
 */
public final class WsDiscoveryModule_ProvideWsDiscoveryRestApiFactory implements Factory<WsDiscoveryRestApi> {
  private final WsDiscoveryModule module;

  private final Provider<Retrofit> retrofitProvider;

  private WsDiscoveryModule_ProvideWsDiscoveryRestApiFactory(WsDiscoveryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WsDiscoveryRestApi get() {
    // Which Retrofit arrives depends on how the component binds retrofitProvider, not on this
    // class.
    return provideWsDiscoveryRestApi(module, retrofitProvider.get());
  }

  public static WsDiscoveryModule_ProvideWsDiscoveryRestApiFactory create(WsDiscoveryModule module, Provider<Retrofit> retrofitProvider) {
    return new WsDiscoveryModule_ProvideWsDiscoveryRestApiFactory(module, retrofitProvider);
  }

  public static WsDiscoveryRestApi provideWsDiscoveryRestApi(WsDiscoveryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideWsDiscoveryRestApi(retrofit));
  }
}

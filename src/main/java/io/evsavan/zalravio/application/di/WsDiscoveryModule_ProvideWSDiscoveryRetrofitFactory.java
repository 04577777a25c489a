/*
 * Gives Dagger the discovery Retrofit by passing an OkHttpClient and a Jackson ObjectMapper, both
 * taken from providers, to WsDiscoveryModule.provideWSDiscoveryRetrofit. The client parameter has
 * the type the discovery OkHttpClient factory yields, and the Retrofit produced is the type the
 * discovery REST API factory consumes. A null result from the module is refused with a
 * NullPointerException.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.fasterxml.jackson.databind.ObjectMapper;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Retrofit of the discovery client.
 */
public final class WsDiscoveryModule_ProvideWSDiscoveryRetrofitFactory implements Factory<Retrofit> {
  private final WsDiscoveryModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private WsDiscoveryModule_ProvideWSDiscoveryRetrofitFactory(WsDiscoveryModule module, Provider<OkHttpClient> clientProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Retrofit get() {
    // Client and mapper are resolved on every call, not when create runs.
    return provideWSDiscoveryRetrofit(module, clientProvider.get(), objectMapperProvider.get());
  }

  public static WsDiscoveryModule_ProvideWSDiscoveryRetrofitFactory create(WsDiscoveryModule module, Provider<OkHttpClient> clientProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new WsDiscoveryModule_ProvideWSDiscoveryRetrofitFactory(module, clientProvider, objectMapperProvider);
  }

  public static Retrofit provideWSDiscoveryRetrofit(WsDiscoveryModule instance, OkHttpClient client, ObjectMapper objectMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideWSDiscoveryRetrofit(client, objectMapper));
  }
}

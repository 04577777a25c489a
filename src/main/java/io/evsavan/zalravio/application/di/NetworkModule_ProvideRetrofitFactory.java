/*
 * Builds the Retrofit instance from an OkHttpClient, an IHostFactory and an ObjectMapper through
 * NetworkModule.provideRetrofit. The three providers are held until get() runs, so the client,
 * host factory and mapper are all resolved at that point. The RestApi, CameraRestApi and
 * CameraphoneRestApi factories each take a Provider<Retrofit> of this type.
 */
package io.evsavan.zalravio.application.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.network.IHostFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Both OkHttpClient factories produce this type. Which client reaches Retrofit is decided by
   * whoever calls create(), not by this class.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<IHostFactory> hostFactoryProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.hostFactoryProvider = hostFactoryProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, clientProvider.get(), hostFactoryProvider.get(), objectMapperProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<IHostFactory> hostFactoryProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, clientProvider, hostFactoryProvider, objectMapperProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client,
      IHostFactory hostFactory, ObjectMapper objectMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, hostFactory, objectMapper));
  }
}

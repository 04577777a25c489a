/*
 * Creates the Retrofit instance from an OkHttpClient and a Converter.Factory through
 * NetworkModule.INSTANCE.provideRetrofit. Its two inputs are the types that the OkHttpClient and
 * JSON converter factories produce. The Retrofit it returns is the type the RestApi factory
 * consumes, forming the chain from client to API.
 */
package io.evsavan.cameraphone.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the converter factory, and each call runs the module method
    // again.
    return provideRetrofit(clientProvider.get(), converterFactoryProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new NetworkModule_ProvideRetrofitFactory(clientProvider, converterFactoryProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client, Converter.Factory converterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(client, converterFactory));
  }
}

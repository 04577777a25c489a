/*
 * Produces the Retrofit Converter.Factory from a Jackson ObjectMapper by calling
 * NetworkModule.INSTANCE.provideJsonConverterFactory. get resolves the ObjectMapper on each call.
 * The static method also serves direct callers and throws if the module returns null. This
 * Converter.Factory is the type the Retrofit factory asks for.
 */
package io.evsavan.cameraphone.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Converter;

public final class NetworkModule_ProvideJsonConverterFactoryFactory implements Factory<Converter.Factory> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private NetworkModule_ProvideJsonConverterFactoryFactory(
      Provider<ObjectMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideJsonConverterFactory(objectMapperProvider.get());
  }

  public static NetworkModule_ProvideJsonConverterFactoryFactory create(
      Provider<ObjectMapper> objectMapperProvider) {
    return new NetworkModule_ProvideJsonConverterFactoryFactory(objectMapperProvider);
  }

  public static Converter.Factory provideJsonConverterFactory(ObjectMapper objectMapper) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJsonConverterFactory(objectMapper));
  }
}

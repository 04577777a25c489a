package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fasterxml.jackson.databind.ObjectMapper;
import retrofit2.Converter;

import javax.inject.Provider;

/**
 * Passes the ObjectMapper from its provider to NetworkModule.providesJacksonFactory to get the
 * plain Jackson Converter.Factory. The JSON:API factory yields the same type, so which converter a
 * consumer gets depends only on which of the two is wired in.
 */
public final class NetworkModule_ProvidesJacksonFactoryFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  private final Provider<ObjectMapper> objectMapperProvider;

  public NetworkModule_ProvidesJacksonFactoryFactory(NetworkModule module, Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Converter.Factory get() {
    // The mapper is pulled at each get(), and every call wraps it in a new converter factory.
    return providesJacksonFactory(module, objectMapperProvider.get());
  }

  public static NetworkModule_ProvidesJacksonFactoryFactory create(NetworkModule module, Provider<ObjectMapper> objectMapperProvider) {
    return new NetworkModule_ProvidesJacksonFactoryFactory(module, objectMapperProvider);
  }

  public static Converter.Factory providesJacksonFactory(NetworkModule instance, ObjectMapper objectMapper) {
    // A null converter factory from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesJacksonFactory(objectMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Produces the ObjectMapper that ignores unknown JSON fields by calling
 * NetworkModule.providesObjectMapper with no other input.
 */
public final class NetworkModule_ProvidesObjectMapperFactory implements Factory<ObjectMapper> {
  private final NetworkModule module;

  public NetworkModule_ProvidesObjectMapperFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return providesObjectMapper(module);
  }

  public static NetworkModule_ProvidesObjectMapperFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesObjectMapperFactory(module);
  }

  public static ObjectMapper providesObjectMapper(NetworkModule instance) {
    // Each call returns a new mapper, and a null from the module throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.providesObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

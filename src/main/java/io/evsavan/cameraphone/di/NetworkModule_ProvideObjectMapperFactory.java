/*
 * Supplies a Jackson ObjectMapper from NetworkModule.INSTANCE.provideObjectMapper without any
 * inputs, so create can hand out one shared factory instance.
 */
package io.evsavan.cameraphone.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  @Override
  public ObjectMapper get() {
    return provideObjectMapper();
  }

  public static NetworkModule_ProvideObjectMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ObjectMapper provideObjectMapper() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideObjectMapper());
  }

  /**
   * The holder class delays creating the shared factory until create first touches it. JVM class
   * initialization ensures that creation happens once.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvideObjectMapperFactory INSTANCE = new NetworkModule_ProvideObjectMapperFactory();
  }
}

/*
 * Supplies the Jackson ObjectMapper from NetworkModule.provideObjectMapper and needs nothing but
 * the module. Its type matches one of the three providers NetworkModule_ProvideRetrofitFactory
 * takes, alongside the OkHttpClient and the IHostFactory.
 */
package io.evsavan.zalravio.application.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final NetworkModule module;

  private NetworkModule_ProvideObjectMapperFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return provideObjectMapper(module);
  }

  public static NetworkModule_ProvideObjectMapperFactory create(NetworkModule module) {
    return new NetworkModule_ProvideObjectMapperFactory(module);
  }

  public static ObjectMapper provideObjectMapper(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideObjectMapper());
  }
}

package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

/**
 * Gives the 10,485,760-byte OkHttp disk cache from NetworkModule.providesCache. It needs only the
 * module instance.
 */
public final class NetworkModule_ProvidesCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  public NetworkModule_ProvidesCacheFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    // Each call builds a new Cache object over the same directory, because nothing is kept between
    // calls.
    return providesCache(module);
  }

  public static NetworkModule_ProvidesCacheFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesCacheFactory(module);
  }

  public static Cache providesCache(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.providesCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

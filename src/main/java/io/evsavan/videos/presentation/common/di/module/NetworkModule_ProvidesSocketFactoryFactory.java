package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.SocketFactory;

/**
 * Returns the platform default SocketFactory from NetworkModule; both OkHttp clients take their
 * sockets from it.
 */
public final class NetworkModule_ProvidesSocketFactoryFactory implements Factory<SocketFactory> {
  private final NetworkModule module;

  public NetworkModule_ProvidesSocketFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SocketFactory get() {
    return providesSocketFactory(module);
  }

  public static NetworkModule_ProvidesSocketFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesSocketFactoryFactory(module);
  }

  public static SocketFactory providesSocketFactory(NetworkModule instance) {
    // A null return fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesSocketFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

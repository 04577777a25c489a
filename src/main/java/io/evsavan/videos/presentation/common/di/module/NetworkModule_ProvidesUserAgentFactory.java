/*
 * Supplies the OkHttp Interceptor that NetworkModule.providesUserAgent() builds to Dagger's graph.
 * get() hands the stored module to the static helper, which calls the module and rejects a null
 * result.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvidesUserAgentFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesUserAgentFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return providesUserAgent(module);
  }

  public static NetworkModule_ProvidesUserAgentFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesUserAgentFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, so callers of
   * get() never receive a null Interceptor.
   */
  public static Interceptor providesUserAgent(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.providesUserAgent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import javax.net.SocketFactory;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

/**
 * Yields the discovery OkHttpClient. get() pulls a logging interceptor, a socket factory and a
 * Context from their providers and hands them to NetworkModule.providesOkHttpClientDiscover. The
 * client it returns carries logging only, without host selection, token, user agent or cache.
 */
public final class NetworkModule_ProvidesOkHttpClientDiscoverFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<SocketFactory> socketFactoryProvider;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvidesOkHttpClientDiscoverFactory(NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<SocketFactory> socketFactoryProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.socketFactoryProvider = socketFactoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three providers are asked on every call, in argument order, so each dependency is
    // resolved only when a discovery client is requested.
    return providesOkHttpClientDiscover(module, loggingInterceptorProvider.get(), socketFactoryProvider.get(), contextProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientDiscoverFactory create(NetworkModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<SocketFactory> socketFactoryProvider, Provider<Context> contextProvider) {
    return new NetworkModule_ProvidesOkHttpClientDiscoverFactory(module, loggingInterceptorProvider, socketFactoryProvider, contextProvider);
  }

  public static OkHttpClient providesOkHttpClientDiscover(NetworkModule instance, HttpLoggingInterceptor loggingInterceptor, SocketFactory socketFactory, Context context) {
    // A null client from the module method fails here with a NullPointerException and this
    // message.
    return Preconditions.checkNotNull(instance.providesOkHttpClientDiscover(loggingInterceptor, socketFactory, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

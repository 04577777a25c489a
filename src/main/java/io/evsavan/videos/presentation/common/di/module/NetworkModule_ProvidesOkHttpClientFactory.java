package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import io.evsavan.videos.data.network.HostSelectionInterceptor;
import javax.net.SocketFactory;
import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

/**
 * Builds the main OkHttpClient. One provider is held per input of
 * NetworkModule.providesOkHttpClient, and get() resolves all of them and passes them straight
 * through. The result is a client with host selection, user agent, authorization and logging
 * interceptors, the token Authenticator, the shared socket factory and the disk cache.
 */
public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * This field and userAgentProvider are both Provider<Interceptor>, and only their position in
   * the constructor tells them apart. Swapping the two arguments still compiles, but puts the user
   * agent interceptor where the authorization one belongs.
   */
  private final Provider<Interceptor> authorizationProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Interceptor> userAgentProvider;

  private final Provider<SocketFactory> socketFactoryProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Context> contextProvider;

  /**
   * Arguments must come in exactly this order, matching the static providesOkHttpClient and the
   * module method. No provider is called at construction.
   */
  public NetworkModule_ProvidesOkHttpClientFactory(NetworkModule module, Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Interceptor> authorizationProvider, Provider<Authenticator> authenticatorProvider, Provider<Interceptor> userAgentProvider, Provider<SocketFactory> socketFactoryProvider, Provider<Cache> cacheProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authorizationProvider = authorizationProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.userAgentProvider = userAgentProvider;
    this.socketFactoryProvider = socketFactoryProvider;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every get() asks each provider again and builds a fresh client; nothing here reuses an
    // earlier one.
    return providesOkHttpClient(module, hostSelectionInterceptorProvider.get(), loggingInterceptorProvider.get(), authorizationProvider.get(), authenticatorProvider.get(), userAgentProvider.get(), socketFactoryProvider.get(), cacheProvider.get(), contextProvider.get());
  }

  public static NetworkModule_ProvidesOkHttpClientFactory create(NetworkModule module, Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Interceptor> authorizationProvider, Provider<Authenticator> authenticatorProvider, Provider<Interceptor> userAgentProvider, Provider<SocketFactory> socketFactoryProvider, Provider<Cache> cacheProvider, Provider<Context> contextProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(module, hostSelectionInterceptorProvider, loggingInterceptorProvider, authorizationProvider, authenticatorProvider, userAgentProvider, socketFactoryProvider, cacheProvider, contextProvider);
  }

  public static OkHttpClient providesOkHttpClient(NetworkModule instance, HostSelectionInterceptor hostSelectionInterceptor, HttpLoggingInterceptor loggingInterceptor, Interceptor authorization, Authenticator authenticator, Interceptor userAgent, SocketFactory socketFactory, Cache cache, Context context) {
    // A null client from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesOkHttpClient(hostSelectionInterceptor, loggingInterceptor, authorization, authenticator, userAgent, socketFactory, cache, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

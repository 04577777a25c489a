/*
 * Builds a second OkHttpClient through NetworkModule.provideUnsignedOkHttpClient. It takes the
 * same Context, Authenticator, BuildConfigWrapper and both logger interceptors as the main client
 * factory, but no ISharedPrefWrapper or ResourceManager, so neither is passed to the module
 * method. The result has the same OkHttpClient type as the main client, so consumers get whichever
 * binding is wired in at create() time.
 */
package io.evsavan.zalravio.application.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.common.log.ZalravioLoggerInterceptor;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideUnsignedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  /**
   * Same-type pair with the next field. The constructor, create() and get() must keep the
   * Crashlytics interceptor first and the file interceptor second, because a swap compiles and
   * silently exchanges them.
   */
  private final Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider;

  private final Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider;

  private NetworkModule_ProvideUnsignedOkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<Authenticator> authenticatorProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider,
      Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.httpToCrashlyticsLoggerInterceptorProvider = httpToCrashlyticsLoggerInterceptorProvider;
    this.httpToFileLoggerInterceptorProvider = httpToFileLoggerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Five providers are resolved per call, in the order of provideUnsignedOkHttpClient's
    // parameters after the module. Nothing is cached, so any reuse of the client depends on
    // scoping outside this factory.
    return provideUnsignedOkHttpClient(module, contextProvider.get(), authenticatorProvider.get(), buildConfigWrapperProvider.get(), httpToCrashlyticsLoggerInterceptorProvider.get(), httpToFileLoggerInterceptorProvider.get());
  }

  public static NetworkModule_ProvideUnsignedOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<Authenticator> authenticatorProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider,
      Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider) {
    return new NetworkModule_ProvideUnsignedOkHttpClientFactory(module, contextProvider, authenticatorProvider, buildConfigWrapperProvider, httpToCrashlyticsLoggerInterceptorProvider, httpToFileLoggerInterceptorProvider);
  }

  public static OkHttpClient provideUnsignedOkHttpClient(NetworkModule instance, Context context,
      Authenticator authenticator, BuildConfigWrapper buildConfigWrapper,
      ZalravioLoggerInterceptor httpToCrashlyticsLoggerInterceptor,
      ZalravioLoggerInterceptor httpToFileLoggerInterceptor) {
    // A null client from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideUnsignedOkHttpClient(context, authenticator, buildConfigWrapper, httpToCrashlyticsLoggerInterceptor, httpToFileLoggerInterceptor));
  }
}

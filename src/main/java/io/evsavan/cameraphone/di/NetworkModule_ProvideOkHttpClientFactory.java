/*
 * Builds the OkHttpClient by feeding five resolved dependencies into
 * NetworkModule.INSTANCE.provideOkHttpClient and rejects a null result. get resolves every
 * provider in field order on each call, so each call asks the module for a client again.
 */
package io.evsavan.cameraphone.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.interceptors.HostUrlInterceptor;
import io.evsavan.common.log.ZalravioLoggerInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Assembles the OkHttpClient from three logging interceptors, the host URL interceptor and a
 * Context. Two of the providers share the ZalravioLoggerInterceptor type, so they are told apart
 * only by position.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * This field has the same type as the next one, so only its constructor position links it to the
   * crashlytics logger binding.
   */
  private final Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider;

  /**
   * This is the second ZalravioLoggerInterceptor provider. Swapping it with the previous one would
   * still compile, but each interceptor would then reach the other's parameter.
   */
  private final Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider;

  private final Provider<HostUrlInterceptor> hostUrlInterceptorProvider;

  /**
   * Passed through unchanged as the final argument of provideOkHttpClient.
   */
  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider,
      Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider,
      Provider<HostUrlInterceptor> hostUrlInterceptorProvider, Provider<Context> contextProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.httpToCrashlyticsLoggerInterceptorProvider = httpToCrashlyticsLoggerInterceptorProvider;
    this.httpToFileLoggerInterceptorProvider = httpToFileLoggerInterceptorProvider;
    this.hostUrlInterceptorProvider = hostUrlInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right, the loggers before the host interceptor and the
    // Context. An exception from any provider ends the call before the module method runs.
    return provideOkHttpClient(loggingInterceptorProvider.get(), httpToCrashlyticsLoggerInterceptorProvider.get(), httpToFileLoggerInterceptorProvider.get(), hostUrlInterceptorProvider.get(), contextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider,
      Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider,
      Provider<HostUrlInterceptor> hostUrlInterceptorProvider, Provider<Context> contextProvider) {
    // Keeps the same positional order as the constructor; the two same-typed
    // ZalravioLoggerInterceptor providers make this order matter.
    return new NetworkModule_ProvideOkHttpClientFactory(loggingInterceptorProvider, httpToCrashlyticsLoggerInterceptorProvider, httpToFileLoggerInterceptorProvider, hostUrlInterceptorProvider, contextProvider);
  }

  /**
   * Forwards its arguments to the module method in the same order, so the crashlytics interceptor
   * stays second and the file interceptor third.
   */
  public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      ZalravioLoggerInterceptor httpToCrashlyticsLoggerInterceptor,
      ZalravioLoggerInterceptor httpToFileLoggerInterceptor,
      HostUrlInterceptor hostUrlInterceptor, Context context) {
    // Throws rather than returning null if the module produces no client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(loggingInterceptor, httpToCrashlyticsLoggerInterceptor, httpToFileLoggerInterceptor, hostUrlInterceptor, context));
  }
}

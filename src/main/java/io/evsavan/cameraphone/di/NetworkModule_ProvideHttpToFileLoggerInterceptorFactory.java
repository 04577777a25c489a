/*
 * Obtains a ZalravioLoggerInterceptor for an HttpToFileLogger through
 * NetworkModule.INSTANCE.provideHttpToFileLoggerInterceptor. get resolves the logger provider on
 * each call and passes the logger through the static method, which rejects a null result. The
 * OkHttpClient factory names the later of its two ZalravioLoggerInterceptor parameters after this
 * file logger.
 */
package io.evsavan.cameraphone.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.common.log.ZalravioLoggerInterceptor;
import io.evsavan.common.log.HttpToFileLogger;

/**
 * Exposed as ZalravioLoggerInterceptor, the same type as the crashlytics logging interceptor; the
 * component uses a qualifier to tell the two apart.
 */
public final class NetworkModule_ProvideHttpToFileLoggerInterceptorFactory implements Factory<ZalravioLoggerInterceptor> {
  private final Provider<HttpToFileLogger> httpToFileLoggerProvider;

  private NetworkModule_ProvideHttpToFileLoggerInterceptorFactory(
      Provider<HttpToFileLogger> httpToFileLoggerProvider) {
    this.httpToFileLoggerProvider = httpToFileLoggerProvider;
  }

  @Override
  public ZalravioLoggerInterceptor get() {
    // Each call asks the provider for a logger and invokes the module method again, since nothing
    // is cached here.
    return provideHttpToFileLoggerInterceptor(httpToFileLoggerProvider.get());
  }

  public static NetworkModule_ProvideHttpToFileLoggerInterceptorFactory create(
      Provider<HttpToFileLogger> httpToFileLoggerProvider) {
    return new NetworkModule_ProvideHttpToFileLoggerInterceptorFactory(httpToFileLoggerProvider);
  }

  public static ZalravioLoggerInterceptor provideHttpToFileLoggerInterceptor(
      HttpToFileLogger httpToFileLogger) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpToFileLoggerInterceptor(httpToFileLogger));
  }
}

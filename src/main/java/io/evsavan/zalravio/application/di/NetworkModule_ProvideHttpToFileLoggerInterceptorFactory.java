/*
 * Produces a ZalravioLoggerInterceptor that NetworkModule.provideHttpToFileLoggerInterceptor
 * builds around an HttpToFileLogger taken from a provider. The logger is resolved only when get()
 * runs, not when create() is called.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.common.log.ZalravioLoggerInterceptor;
import io.evsavan.common.log.HttpToFileLogger;

/**
 * Wraps HttpToFileLogger in a ZalravioLoggerInterceptor; the client factories take this one as a
 * separate argument from the Crashlytics interceptor.
 */
public final class NetworkModule_ProvideHttpToFileLoggerInterceptorFactory implements Factory<ZalravioLoggerInterceptor> {
  private final NetworkModule module;

  /**
   * Source of the file logger. It is queried on each get(), so this factory never keeps a logger
   * of its own.
   */
  private final Provider<HttpToFileLogger> httpToFileLoggerProvider;

  private NetworkModule_ProvideHttpToFileLoggerInterceptorFactory(NetworkModule module,
      Provider<HttpToFileLogger> httpToFileLoggerProvider) {
    this.module = module;
    this.httpToFileLoggerProvider = httpToFileLoggerProvider;
  }

  @Override
  public ZalravioLoggerInterceptor get() {
    return provideHttpToFileLoggerInterceptor(module, httpToFileLoggerProvider.get());
  }

  public static NetworkModule_ProvideHttpToFileLoggerInterceptorFactory create(
      NetworkModule module, Provider<HttpToFileLogger> httpToFileLoggerProvider) {
    return new NetworkModule_ProvideHttpToFileLoggerInterceptorFactory(module, httpToFileLoggerProvider);
  }

  public static ZalravioLoggerInterceptor provideHttpToFileLoggerInterceptor(NetworkModule instance,
      HttpToFileLogger httpToFileLogger) {
    // A null from the module is rejected here with a NullPointerException, so a missing
    // interceptor fails at this point rather than later, when a client is being built.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpToFileLoggerInterceptor(httpToFileLogger));
  }
}

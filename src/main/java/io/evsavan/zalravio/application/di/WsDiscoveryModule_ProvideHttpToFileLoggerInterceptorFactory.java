/*
 * Supplies the discovery module's ZalravioLoggerInterceptor to Dagger. get takes an
 * HttpToFileLogger from its provider and hands it to
 * WsDiscoveryModule.provideHttpToFileLoggerInterceptor. create only stores the module and the
 * provider. The static method does the real work, so a caller that already has a logger can skip
 * the factory, and it throws NullPointerException if the module returns null.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import io.evsavan.common.log.HttpToFileLogger;
import io.evsavan.common.log.ZalravioLoggerInterceptor;

/**
 * File logging interceptor of the discovery client.
 */
public final class WsDiscoveryModule_ProvideHttpToFileLoggerInterceptorFactory implements Factory<ZalravioLoggerInterceptor> {
  private final WsDiscoveryModule module;

  private final Provider<HttpToFileLogger> httpToFileLoggerProvider;

  private WsDiscoveryModule_ProvideHttpToFileLoggerInterceptorFactory(WsDiscoveryModule module, Provider<HttpToFileLogger> httpToFileLoggerProvider) {
    this.module = module;
    this.httpToFileLoggerProvider = httpToFileLoggerProvider;
  }

  @Override
  public ZalravioLoggerInterceptor get() {
    // The logger is fetched here, on each call, not when create runs, so the factory can exist
    // before a logger can be built.
    return provideHttpToFileLoggerInterceptor(module, httpToFileLoggerProvider.get());
  }

  public static WsDiscoveryModule_ProvideHttpToFileLoggerInterceptorFactory create(WsDiscoveryModule module, Provider<HttpToFileLogger> httpToFileLoggerProvider) {
    return new WsDiscoveryModule_ProvideHttpToFileLoggerInterceptorFactory(module, httpToFileLoggerProvider);
  }

  public static ZalravioLoggerInterceptor provideHttpToFileLoggerInterceptor(WsDiscoveryModule instance, HttpToFileLogger httpToFileLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpToFileLoggerInterceptor(httpToFileLogger));
  }
}

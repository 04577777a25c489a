package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.common.log.ZalravioLoggerInterceptor;

/**
 * Supplies the Crashlytics logging interceptor; it shares the ZalravioLoggerInterceptor type with
 * the file logger, so the two are told apart by a qualifier on the module methods.
 */
public final class NetworkModule_ProvideHttpToCrashlyticsLoggerInterceptorFactory implements Factory<ZalravioLoggerInterceptor> {
  private final NetworkModule module;

  private NetworkModule_ProvideHttpToCrashlyticsLoggerInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ZalravioLoggerInterceptor get() {
    return provideHttpToCrashlyticsLoggerInterceptor(module);
  }

  public static NetworkModule_ProvideHttpToCrashlyticsLoggerInterceptorFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideHttpToCrashlyticsLoggerInterceptorFactory(module);
  }

  public static ZalravioLoggerInterceptor provideHttpToCrashlyticsLoggerInterceptor(
      NetworkModule instance) {
    // A null interceptor from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpToCrashlyticsLoggerInterceptor());
  }
}

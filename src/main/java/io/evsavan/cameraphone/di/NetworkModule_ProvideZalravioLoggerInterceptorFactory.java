/*
 * Supplies a ZalravioLoggerInterceptor from
 * NetworkModule.INSTANCE.provideZalravioLoggerInterceptor without any inputs, so one shared
 * factory instance serves every create call. Its type matches the file-logging interceptor's type,
 * so the two cannot be told apart by type alone.
 */
package io.evsavan.cameraphone.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.common.log.ZalravioLoggerInterceptor;

public final class NetworkModule_ProvideZalravioLoggerInterceptorFactory implements Factory<ZalravioLoggerInterceptor> {
  @Override
  public ZalravioLoggerInterceptor get() {
    return provideZalravioLoggerInterceptor();
  }

  public static NetworkModule_ProvideZalravioLoggerInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The null check makes a missing interceptor fail here rather than inside the client builder.
   */
  public static ZalravioLoggerInterceptor provideZalravioLoggerInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideZalravioLoggerInterceptor());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideZalravioLoggerInterceptorFactory INSTANCE = new NetworkModule_ProvideZalravioLoggerInterceptorFactory();
  }
}

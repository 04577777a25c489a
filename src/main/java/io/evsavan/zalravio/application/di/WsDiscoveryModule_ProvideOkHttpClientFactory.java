/*
 * Builds the discovery OkHttpClient for Dagger from five inputs: a Context, an okhttp3
 * Authenticator, the shared preferences wrapper, the build config wrapper and the logging
 * interceptor. The factory only stores providers. get resolves all five and passes them to
 * WsDiscoveryModule.provideOkHttpClient through the static method, which rejects a null client
 * with a NullPointerException.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import android.content.Context;
import io.evsavan.common.log.ZalravioLoggerInterceptor;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;

/**
 * The unsecured HTTP client that talks to cameras on the local network.
 */
public final class WsDiscoveryModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final WsDiscoveryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  /**
   * Has the same type WsDiscoveryModule_ProvideHttpToFileLoggerInterceptorFactory produces, so
   * that factory can fill this slot.
   */
  private final Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider;

  private WsDiscoveryModule_ProvideOkHttpClientFactory(WsDiscoveryModule module, Provider<Context> contextProvider, Provider<Authenticator> authenticatorProvider, Provider<ISharedPrefWrapper> sharedPrefsProvider, Provider<BuildConfigWrapper> buildConfigWrapperProvider, Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.httpToFileLoggerInterceptorProvider = httpToFileLoggerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call resolves each provider again, so a new client is built per call unless the
    // component caches it. The provider order here must match the module method's parameter order.
    return provideOkHttpClient(module, contextProvider.get(), authenticatorProvider.get(), sharedPrefsProvider.get(), buildConfigWrapperProvider.get(), httpToFileLoggerInterceptorProvider.get());
  }

  public static WsDiscoveryModule_ProvideOkHttpClientFactory create(WsDiscoveryModule module, Provider<Context> contextProvider, Provider<Authenticator> authenticatorProvider, Provider<ISharedPrefWrapper> sharedPrefsProvider, Provider<BuildConfigWrapper> buildConfigWrapperProvider, Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider) {
    return new WsDiscoveryModule_ProvideOkHttpClientFactory(module, contextProvider, authenticatorProvider, sharedPrefsProvider, buildConfigWrapperProvider, httpToFileLoggerInterceptorProvider);
  }

  /**
   * Public and static, so the module method can be reached with ready-made values and no
   * providers.
   */
  public static OkHttpClient provideOkHttpClient(WsDiscoveryModule instance, Context context, Authenticator authenticator, ISharedPrefWrapper sharedPrefs, BuildConfigWrapper buildConfigWrapper, ZalravioLoggerInterceptor httpToFileLoggerInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(context, authenticator, sharedPrefs, buildConfigWrapper, httpToFileLoggerInterceptor));
  }
}

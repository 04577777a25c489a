/*
 * Builds the main OkHttpClient by resolving seven dependencies and passing them, together with the
 * module, to NetworkModule.provideOkHttpClient. Unlike the unsigned client factory, it also takes
 * the shared-preferences wrapper and the ResourceManager. Two of the providers share the type
 * ZalravioLoggerInterceptor, so only their position tells the Crashlytics interceptor from the
 * file interceptor.
 */
package io.evsavan.zalravio.application.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.common.log.ZalravioLoggerInterceptor;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * OkHttp calls an Authenticator when a response asks for credentials. Which implementation is
   * used is decided by the binding, not by this class.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  /**
   * This field and the next share a type, so the compiler cannot catch a swap. Exchanging them in
   * the constructor, create() or get() would still build a client, but with each interceptor in
   * the other's slot.
   */
  private final Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider;

  private final Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider;

  private NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider,
      Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.httpToCrashlyticsLoggerInterceptorProvider = httpToCrashlyticsLoggerInterceptorProvider;
    this.httpToFileLoggerInterceptorProvider = httpToFileLoggerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every provider is read on each call, in the parameter order of provideOkHttpClient. For
    // example, the sixth and seventh values go to httpToCrashlyticsLoggerInterceptor and then
    // httpToFileLoggerInterceptor, matching the fields of the same names.
    return provideOkHttpClient(module, contextProvider.get(), authenticatorProvider.get(), sharedPrefsProvider.get(), resourceManagerProvider.get(), buildConfigWrapperProvider.get(), httpToCrashlyticsLoggerInterceptorProvider.get(), httpToFileLoggerInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ZalravioLoggerInterceptor> httpToCrashlyticsLoggerInterceptorProvider,
      Provider<ZalravioLoggerInterceptor> httpToFileLoggerInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, contextProvider, authenticatorProvider, sharedPrefsProvider, resourceManagerProvider, buildConfigWrapperProvider, httpToCrashlyticsLoggerInterceptorProvider, httpToFileLoggerInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, Context context,
      Authenticator authenticator, ISharedPrefWrapper sharedPrefs, ResourceManager resourceManager,
      BuildConfigWrapper buildConfigWrapper,
      ZalravioLoggerInterceptor httpToCrashlyticsLoggerInterceptor,
      ZalravioLoggerInterceptor httpToFileLoggerInterceptor) {
    // The module method does the actual client setup. checkNotNullFromProvides only rejects a null
    // client with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(context, authenticator, sharedPrefs, resourceManager, buildConfigWrapper, httpToCrashlyticsLoggerInterceptor, httpToFileLoggerInterceptor));
  }
}

package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Resolves the call adapter, the two converter factories and the main OkHttpClient, then lets
 * NetworkModule.providesRetrofitBuilder build a finished Retrofit on BASE_URL from them.
 */
public final class NetworkModule_ProvidesRetrofitBuilderFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  /**
   * The JSON:API factory belongs here and Jackson in the next field. The module adds them to
   * Retrofit in that order, and Retrofit tries them first to last.
   */
  private final Provider<Converter.Factory> jsonApiFactoryProvider;

  private final Provider<Converter.Factory> jacksonFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidesRetrofitBuilderFactory(NetworkModule module, Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<Converter.Factory> jsonApiFactoryProvider, Provider<Converter.Factory> jacksonFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.jsonApiFactoryProvider = jsonApiFactoryProvider;
    this.jacksonFactoryProvider = jacksonFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The module method makes its own builder through providesRetrofitCustomBuilder. The Retrofit
    // returned here therefore shares no builder state with the one the custom builder factory
    // supplies.
    return providesRetrofitBuilder(module, callAdapterFactoryProvider.get(), jsonApiFactoryProvider.get(), jacksonFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitBuilderFactory create(NetworkModule module, Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<Converter.Factory> jsonApiFactoryProvider, Provider<Converter.Factory> jacksonFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidesRetrofitBuilderFactory(module, callAdapterFactoryProvider, jsonApiFactoryProvider, jacksonFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit providesRetrofitBuilder(NetworkModule instance, CallAdapter.Factory callAdapterFactory, Converter.Factory jsonApiFactory, Converter.Factory jacksonFactory, OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesRetrofitBuilder(callAdapterFactory, jsonApiFactory, jacksonFactory, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}

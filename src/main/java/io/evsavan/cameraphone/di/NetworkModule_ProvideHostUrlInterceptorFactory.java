/*
 * Supplies the HostUrlInterceptor by handing a LocalStorageDataSource to
 * NetworkModule.INSTANCE.provideHostUrlInterceptor. HostUrlInterceptor is also one of the types
 * the OkHttpClient factory takes as input.
 */
package io.evsavan.cameraphone.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.interceptors.HostUrlInterceptor;
import io.evsavan.cameraphone.data.repository.LocalStorageDataSource;

public final class NetworkModule_ProvideHostUrlInterceptorFactory implements Factory<HostUrlInterceptor> {
  private final Provider<LocalStorageDataSource> localStorageDataSourceProvider;

  private NetworkModule_ProvideHostUrlInterceptorFactory(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider) {
    this.localStorageDataSourceProvider = localStorageDataSourceProvider;
  }

  @Override
  public HostUrlInterceptor get() {
    // The data source is resolved anew and the module method is invoked again on every call,
    // because this factory caches nothing.
    return provideHostUrlInterceptor(localStorageDataSourceProvider.get());
  }

  public static NetworkModule_ProvideHostUrlInterceptorFactory create(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider) {
    return new NetworkModule_ProvideHostUrlInterceptorFactory(localStorageDataSourceProvider);
  }

  public static HostUrlInterceptor provideHostUrlInterceptor(
      LocalStorageDataSource localStorageDataSource) {
    // A null from the module method fails here with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHostUrlInterceptor(localStorageDataSource));
  }
}

package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

/**
 * Returns the RxJava 2 call adapter factory from NetworkModule. The main, custom and discovery
 * Retrofit providers in the module all take a value of this type.
 */
public final class NetworkModule_ProvidesCallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private final NetworkModule module;

  public NetworkModule_ProvidesCallAdapterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    return providesCallAdapterFactory(module);
  }

  public static NetworkModule_ProvidesCallAdapterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesCallAdapterFactoryFactory(module);
  }

  public static CallAdapter.Factory providesCallAdapterFactory(NetworkModule instance) {
    // A null return throws a NullPointerException with the given message before it can reach any
    // Retrofit builder.
    return Preconditions.checkNotNull(instance.providesCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies CameramodeServerPolling to Dagger by pulling a Retrofit builder and a Context from
 * their providers and passing both to the constructor. create wraps the providers, and newInstance
 * builds the object from values the caller already holds.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.polling;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CameramodeServerPolling_Factory implements Factory<CameramodeServerPolling> {
  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<Context> contextProvider;

  public CameramodeServerPolling_Factory(Provider<Retrofit.Builder> builderProvider,
      Provider<Context> contextProvider) {
    this.builderProvider = builderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CameramodeServerPolling get() {
    // Each get constructs a new polling object. Sharing one instance depends on the component
    // wrapping this factory, for example with DoubleCheck.
    return newInstance(builderProvider.get(), contextProvider.get());
  }

  public static CameramodeServerPolling_Factory create(
      Provider<Retrofit.Builder> builderProvider, Provider<Context> contextProvider) {
    return new CameramodeServerPolling_Factory(builderProvider, contextProvider);
  }

  public static CameramodeServerPolling newInstance(Retrofit.Builder builder, Context context) {
    return new CameramodeServerPolling(builder, context);
  }
}

/*
 * Builds ConnectionStatusImpl for Dagger: get pulls a Context from the provider on each call and
 * hands it to newInstance, so every get creates a new instance, while create only wraps the
 * provider.
 */
package io.evsavan.videos.data.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionStatusImpl_Factory implements Factory<ConnectionStatusImpl> {
  private final Provider<Context> contextProvider;

  public ConnectionStatusImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionStatusImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ConnectionStatusImpl_Factory create(Provider<Context> contextProvider) {
    return new ConnectionStatusImpl_Factory(contextProvider);
  }

  public static ConnectionStatusImpl newInstance(Context context) {
    return new ConnectionStatusImpl(context);
  }
}

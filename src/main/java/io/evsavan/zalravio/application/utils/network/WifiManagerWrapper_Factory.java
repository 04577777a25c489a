/*
 * Creates WifiManagerWrapper objects for Dagger from a Context provider: create stores the
 * provider once, then each get fetches a context and builds a new wrapper through newInstance.
 */
package io.evsavan.zalravio.application.utils.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WifiManagerWrapper_Factory implements Factory<WifiManagerWrapper> {
  private final Provider<Context> contextProvider;

  private WifiManagerWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManagerWrapper get() {
    return newInstance(contextProvider.get());
  }

  public static WifiManagerWrapper_Factory create(Provider<Context> contextProvider) {
    return new WifiManagerWrapper_Factory(contextProvider);
  }

  /**
   * Skips the provider, so a caller that already holds a Context can build the wrapper directly.
   */
  public static WifiManagerWrapper newInstance(Context context) {
    return new WifiManagerWrapper(context);
  }
}

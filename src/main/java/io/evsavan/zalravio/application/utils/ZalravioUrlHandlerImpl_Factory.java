/*
 * Builds ZalravioUrlHandlerImpl objects from a Context provider: create wraps the provider, and
 * get draws a Context from it and passes it to newInstance.
 */
package io.evsavan.zalravio.application.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ZalravioUrlHandlerImpl_Factory implements Factory<ZalravioUrlHandlerImpl> {
  private final Provider<Context> contextProvider;

  private ZalravioUrlHandlerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ZalravioUrlHandlerImpl get() {
    // The provider is asked on each call, and each call returns a new handler.
    return newInstance(contextProvider.get());
  }

  public static ZalravioUrlHandlerImpl_Factory create(Provider<Context> contextProvider) {
    return new ZalravioUrlHandlerImpl_Factory(contextProvider);
  }

  /**
   * Lets callers build the handler directly from a Context.
   */
  public static ZalravioUrlHandlerImpl newInstance(Context context) {
    return new ZalravioUrlHandlerImpl(context);
  }
}

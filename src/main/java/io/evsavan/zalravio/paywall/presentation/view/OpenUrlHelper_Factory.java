/*
 * Creates OpenUrlHelper instances for Dagger, resolving the Context Provider on each get() call
 * and passing it to the OpenUrlHelper constructor through newInstance.
 */
package io.evsavan.zalravio.paywall.presentation.view;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenUrlHelper_Factory implements Factory<OpenUrlHelper> {
  private final Provider<Context> contextProvider;

  public OpenUrlHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OpenUrlHelper get() {
    // A new helper is built on every call; which Context it gets depends on the Provider's
    // binding.
    return newInstance(contextProvider.get());
  }

  public static OpenUrlHelper_Factory create(Provider<Context> contextProvider) {
    return new OpenUrlHelper_Factory(contextProvider);
  }

  public static OpenUrlHelper newInstance(Context context) {
    return new OpenUrlHelper(context);
  }
}

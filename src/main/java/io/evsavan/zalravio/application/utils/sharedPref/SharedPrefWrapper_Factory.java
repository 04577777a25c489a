/*
 * Creates SharedPrefWrapper objects for Dagger, resolving the Context provider on every get and
 * passing the result to a new wrapper. create only stores the provider, so no context is needed
 * until the first get.
 */
package io.evsavan.zalravio.application.utils.sharedPref;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedPrefWrapper_Factory implements Factory<SharedPrefWrapper> {
  private final Provider<Context> contextProvider;

  private SharedPrefWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefWrapper get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPrefWrapper_Factory create(Provider<Context> contextProvider) {
    return new SharedPrefWrapper_Factory(contextProvider);
  }

  public static SharedPrefWrapper newInstance(Context context) {
    return new SharedPrefWrapper(context);
  }
}

/*
 * Supplies ReceiverManager instances to Dagger from a single Context provider. get() reads the
 * Context and passes it to newInstance, which constructs a new ReceiverManager on every call.
 */
package io.evsavan.zalravio.application.utils.receiver;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiverManager_Factory implements Factory<ReceiverManager> {
  private final Provider<Context> contextProvider;

  public ReceiverManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReceiverManager get() {
    // The Context is fetched at call time, not when the factory is built, so the provider's
    // current value is the one used.
    return newInstance(contextProvider.get());
  }

  public static ReceiverManager_Factory create(Provider<Context> contextProvider) {
    return new ReceiverManager_Factory(contextProvider);
  }

  public static ReceiverManager newInstance(Context context) {
    return new ReceiverManager(context);
  }
}

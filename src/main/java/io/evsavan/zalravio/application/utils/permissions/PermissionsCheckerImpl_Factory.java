/*
 * Produces PermissionsCheckerImpl objects for Dagger: the Context provider is stored at creation,
 * and each get call resolves it and passes the context to newInstance, which constructs a new
 * checker.
 */
package io.evsavan.zalravio.application.utils.permissions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionsCheckerImpl_Factory implements Factory<PermissionsCheckerImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create.
   */
  private PermissionsCheckerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionsCheckerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static PermissionsCheckerImpl_Factory create(Provider<Context> contextProvider) {
    return new PermissionsCheckerImpl_Factory(contextProvider);
  }

  public static PermissionsCheckerImpl newInstance(Context context) {
    return new PermissionsCheckerImpl(context);
  }
}

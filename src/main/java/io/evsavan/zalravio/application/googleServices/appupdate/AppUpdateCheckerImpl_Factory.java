/*
 * Builds AppUpdateCheckerImpl objects from a Context provider: create stores the provider, and get
 * draws a Context and hands it to newInstance.
 */
package io.evsavan.zalravio.application.googleServices.appupdate;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppUpdateCheckerImpl_Factory implements Factory<AppUpdateCheckerImpl> {
  private final Provider<Context> contextProvider;

  private AppUpdateCheckerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateCheckerImpl get() {
    // Each call asks the provider for a Context and builds a new checker.
    return newInstance(contextProvider.get());
  }

  public static AppUpdateCheckerImpl_Factory create(Provider<Context> contextProvider) {
    return new AppUpdateCheckerImpl_Factory(contextProvider);
  }

  /**
   * Usable without a factory when a Context is already at hand.
   */
  public static AppUpdateCheckerImpl newInstance(Context context) {
    return new AppUpdateCheckerImpl(context);
  }
}

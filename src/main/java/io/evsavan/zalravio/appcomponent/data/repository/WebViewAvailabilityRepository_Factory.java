/*
 * Creates WebViewAvailabilityRepository objects from an Android Context. The Context is taken from
 * the injected provider each time get runs.
 */
package io.evsavan.zalravio.appcomponent.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewAvailabilityRepository_Factory implements Factory<WebViewAvailabilityRepository> {
  private final Provider<Context> contextProvider;

  public WebViewAvailabilityRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebViewAvailabilityRepository get() {
    return newInstance(contextProvider.get());
  }

  public static WebViewAvailabilityRepository_Factory create(Provider<Context> contextProvider) {
    return new WebViewAvailabilityRepository_Factory(contextProvider);
  }

  /**
   * Bypasses the provider and builds the repository straight from a Context the caller already
   * has.
   */
  public static WebViewAvailabilityRepository newInstance(Context context) {
    return new WebViewAvailabilityRepository(context);
  }
}

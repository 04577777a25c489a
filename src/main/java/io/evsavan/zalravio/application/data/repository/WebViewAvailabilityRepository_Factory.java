/*
 * Creates WebViewAvailabilityRepository objects from an Android Context obtained through a
 * provider.
 */
package io.evsavan.zalravio.application.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebViewAvailabilityRepository_Factory implements Factory<WebViewAvailabilityRepository> {
  private final Provider<Context> contextProvider;

  private WebViewAvailabilityRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is remembered between calls: each one fetches the Context again and returns a separate
   * repository.
   */
  @Override
  public WebViewAvailabilityRepository get() {
    return newInstance(contextProvider.get());
  }

  public static WebViewAvailabilityRepository_Factory create(Provider<Context> contextProvider) {
    return new WebViewAvailabilityRepository_Factory(contextProvider);
  }

  public static WebViewAvailabilityRepository newInstance(Context context) {
    return new WebViewAvailabilityRepository(context);
  }
}

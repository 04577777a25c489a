/*
 * Dagger factory that builds a WebViewDataCleaner from a Context provider. get() pulls a Context
 * and passes it to newInstance, which the component can also call directly when it already holds a
 * Context.
 */
package io.evsavan.zalravio.application.data.webview;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebViewDataCleaner_Factory implements Factory<WebViewDataCleaner> {
  private final Provider<Context> contextProvider;

  private WebViewDataCleaner_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebViewDataCleaner get() {
    return newInstance(contextProvider.get());
  }

  public static WebViewDataCleaner_Factory create(Provider<Context> contextProvider) {
    return new WebViewDataCleaner_Factory(contextProvider);
  }

  public static WebViewDataCleaner newInstance(Context context) {
    return new WebViewDataCleaner(context);
  }
}

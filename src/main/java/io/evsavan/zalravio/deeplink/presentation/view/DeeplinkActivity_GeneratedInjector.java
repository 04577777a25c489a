/*
 * Declares the Hilt hook through which a DeeplinkActivity receives its injected members.
 */
package io.evsavan.zalravio.deeplink.presentation.view;

public interface DeeplinkActivity_GeneratedInjector {
  void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity);
}

/*
 * Declares the one method a component uses to inject a StartActivity.
 */
package io.evsavan.zalravio.start.presentation.view;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}

/*
 * Declares the hook through which MainActivity receives its injected fields.
 */
package io.evsavan.zalravio.start.presentation.view;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

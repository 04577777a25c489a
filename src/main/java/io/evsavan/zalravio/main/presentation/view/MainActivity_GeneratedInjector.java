/*
 * Declares one method that takes a MainActivity for injection.
 */
package io.evsavan.zalravio.main.presentation.view;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

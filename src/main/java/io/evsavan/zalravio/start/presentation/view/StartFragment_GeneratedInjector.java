/*
 * Declares the one method a component uses to inject a StartFragment.
 */
package io.evsavan.zalravio.start.presentation.view;

public interface StartFragment_GeneratedInjector {
  void injectStartFragment(StartFragment startFragment);
}

/*
 * Declares the one method a component uses to inject an AboutFragment.
 */
package io.evsavan.zalravio.settings.presentation.view;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}

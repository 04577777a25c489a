/*
 * Declares one method that takes a MainStartFragment for injection.
 */
package io.evsavan.zalravio.main.presentation.view;

public interface MainStartFragment_GeneratedInjector {
  void injectMainStartFragment(MainStartFragment mainStartFragment);
}

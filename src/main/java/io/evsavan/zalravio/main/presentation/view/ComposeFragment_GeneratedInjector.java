/*
 * Declares one method that takes a ComposeFragment for injection.
 */
package io.evsavan.zalravio.main.presentation.view;

public interface ComposeFragment_GeneratedInjector {
  void injectComposeFragment(ComposeFragment composeFragment);
}

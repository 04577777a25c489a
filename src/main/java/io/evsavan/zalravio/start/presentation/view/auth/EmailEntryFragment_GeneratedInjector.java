/*
 * Declares the one method a component uses to inject an EmailEntryFragment.
 */
package io.evsavan.zalravio.start.presentation.view.auth;

public interface EmailEntryFragment_GeneratedInjector {
  void injectEmailEntryFragment(EmailEntryFragment emailEntryFragment);
}

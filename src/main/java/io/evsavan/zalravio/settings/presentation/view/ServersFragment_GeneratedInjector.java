/*
 * Declares the one method a component uses to inject a ServersFragment.
 */
package io.evsavan.zalravio.settings.presentation.view;

public interface ServersFragment_GeneratedInjector {
  void injectServersFragment(ServersFragment serversFragment);
}

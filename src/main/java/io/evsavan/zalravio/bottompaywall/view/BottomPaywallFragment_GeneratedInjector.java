/*
 * Declares the hook through which Hilt injects dependencies into a BottomPaywallFragment.
 */
package io.evsavan.zalravio.bottompaywall.view;

public interface BottomPaywallFragment_GeneratedInjector {
  void injectBottomPaywallFragment(BottomPaywallFragment bottomPaywallFragment);
}

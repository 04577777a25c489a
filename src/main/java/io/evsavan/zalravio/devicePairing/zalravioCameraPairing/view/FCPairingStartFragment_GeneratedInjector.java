/*
 * Declares one method that takes an FCPairingStartFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view;

public interface FCPairingStartFragment_GeneratedInjector {
  void injectFCPairingStartFragment(FCPairingStartFragment fragment);
}

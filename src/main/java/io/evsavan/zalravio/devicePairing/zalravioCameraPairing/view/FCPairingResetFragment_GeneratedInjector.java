/*
 * Declares one method that takes an FCPairingResetFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view;

public interface FCPairingResetFragment_GeneratedInjector {
  void injectFCPairingResetFragment(FCPairingResetFragment fragment);
}

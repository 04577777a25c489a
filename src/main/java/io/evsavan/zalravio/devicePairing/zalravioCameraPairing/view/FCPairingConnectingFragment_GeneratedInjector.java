/*
 * Declares one method that takes an FCPairingConnectingFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view;

public interface FCPairingConnectingFragment_GeneratedInjector {
  void injectFCPairingConnectingFragment(FCPairingConnectingFragment fragment);
}

/*
 * Declares one method that takes an FCPairingWifiSelectionFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view;

public interface FCPairingWifiSelectionFragment_GeneratedInjector {
  void injectFCPairingWifiSelectionFragment(FCPairingWifiSelectionFragment fragment);
}

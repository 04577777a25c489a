/*
 * Declares one method that takes an FCPairingWifiPasswordEntryFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view;

public interface FCPairingWifiPasswordEntryFragment_GeneratedInjector {
  void injectFCPairingWifiPasswordEntryFragment(FCPairingWifiPasswordEntryFragment fragment);
}

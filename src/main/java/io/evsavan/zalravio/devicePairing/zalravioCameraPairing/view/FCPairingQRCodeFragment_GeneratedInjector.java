/*
 * Declares one method that takes an FCPairingQRCodeFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view;

public interface FCPairingQRCodeFragment_GeneratedInjector {
  void injectFCPairingQRCodeFragment(FCPairingQRCodeFragment fragment);
}

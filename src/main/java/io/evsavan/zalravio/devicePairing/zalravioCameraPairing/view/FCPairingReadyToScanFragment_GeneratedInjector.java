/*
 * Declares one method that takes an FCPairingReadyToScanFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view;

public interface FCPairingReadyToScanFragment_GeneratedInjector {
  void injectFCPairingReadyToScanFragment(FCPairingReadyToScanFragment fragment);
}

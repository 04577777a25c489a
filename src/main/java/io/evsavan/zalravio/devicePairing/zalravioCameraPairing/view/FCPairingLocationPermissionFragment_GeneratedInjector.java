/*
 * Declares one method that takes an FCPairingLocationPermissionFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view;

public interface FCPairingLocationPermissionFragment_GeneratedInjector {
  void injectFCPairingLocationPermissionFragment(
      FCPairingLocationPermissionFragment fragment);
}

/*
 * Declares one method that takes a DevicePairingTypeSelectionFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.view;

public interface DevicePairingTypeSelectionFragment_GeneratedInjector {
  void injectDevicePairingTypeSelectionFragment(
      DevicePairingTypeSelectionFragment devicePairingTypeSelectionFragment);
}

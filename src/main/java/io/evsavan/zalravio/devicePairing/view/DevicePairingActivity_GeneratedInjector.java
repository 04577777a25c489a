/*
 * Declares one method that takes a DevicePairingActivity for injection.
 */
package io.evsavan.zalravio.devicePairing.view;

public interface DevicePairingActivity_GeneratedInjector {
  void injectDevicePairingActivity(DevicePairingActivity devicePairingActivity);
}

/*
 * Declares the method through which a CameraphonePairingFragment receives its injected
 * dependencies.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view;

public interface CameraphonePairingFragment_GeneratedInjector {
  void injectCameraphonePairingFragment(CameraphonePairingFragment cameraphonePairingFragment);
}

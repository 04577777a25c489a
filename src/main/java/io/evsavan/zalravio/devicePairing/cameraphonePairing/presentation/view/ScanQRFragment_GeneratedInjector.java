/*
 * Declares the method through which a ScanQRFragment receives its injected dependencies.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view;

public interface ScanQRFragment_GeneratedInjector {
  void injectScanQRFragment(ScanQRFragment scanQRFragment);
}

/*
 * Declares one method that takes a MobileDeviceTypeSelectionFragment for injection.
 */
package io.evsavan.zalravio.devicePairing.view;

public interface MobileDeviceTypeSelectionFragment_GeneratedInjector {
  void injectMobileDeviceTypeSelectionFragment(
      MobileDeviceTypeSelectionFragment mobileDeviceTypeSelectionFragment);
}

/*
 * Declares the one method a component uses to inject dependencies into a SettingsMonitorFragment
 * instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraOptions;

// Injection component for {@code io.evsavan.zalravio.nagibstream.presentation.cameraOptions.SettingsMonitorFragment}.
public interface SettingsMonitorFragment_GeneratedInjector {
  void injectSettingsMonitorFragment(SettingsMonitorFragment settingsMonitorFragment);
}

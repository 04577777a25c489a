/*
 * Declares the one method a component uses to inject dependencies into a SettingsCameraFragment
 * instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraOptions;

// Injection component for {@code io.evsavan.zalravio.nagibstream.presentation.cameraOptions.SettingsCameraFragment}.
public interface SettingsCameraFragment_GeneratedInjector {
  void injectSettingsCameraFragment(SettingsCameraFragment settingsCameraFragment);
}

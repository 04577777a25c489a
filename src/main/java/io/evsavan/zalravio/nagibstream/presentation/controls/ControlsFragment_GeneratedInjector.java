/*
 * Single-method hook for injecting dependencies into a given ControlsFragment instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.controls;

public interface ControlsFragment_GeneratedInjector {
  void injectControlsFragment(ControlsFragment controlsFragment);
}

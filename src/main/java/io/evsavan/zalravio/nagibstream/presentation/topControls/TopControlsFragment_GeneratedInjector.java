/*
 * Declares one method a Dagger component implements to inject TopControlsFragment.
 */
package io.evsavan.zalravio.nagibstream.presentation.topControls;

public interface TopControlsFragment_GeneratedInjector {
  void injectTopControlsFragment(TopControlsFragment topControlsFragment);
}

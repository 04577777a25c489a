/*
 * Hilt_CamerasSearchFragment casts its generated component to this interface and calls it once,
 * from inject().
 */
package io.evsavan.zalravio.dashboard.presentation.view;

/**
 * Entry point through which a CamerasSearchFragment instance receives its injected members.
 */
public interface CamerasSearchFragment_GeneratedInjector {
  void injectCamerasSearchFragment(CamerasSearchFragment camerasSearchFragment);
}

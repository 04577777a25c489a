/*
 * Declares one method that injects dependencies into a LocationListFragment.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view;

public interface LocationListFragment_GeneratedInjector {
  void injectLocationListFragment(LocationListFragment locationListFragment);
}

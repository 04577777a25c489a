/*
 * Declares one method that injects dependencies into a LocationSelectionFragment.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view;

public interface LocationSelectionFragment_GeneratedInjector {
  void injectLocationSelectionFragment(LocationSelectionFragment locationSelectionFragment);
}

/*
 * Declares one method that injects dependencies into a LocationCreationFragment.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view;

public interface LocationCreationFragment_GeneratedInjector {
  void injectLocationCreationFragment(LocationCreationFragment locationCreationFragment);
}

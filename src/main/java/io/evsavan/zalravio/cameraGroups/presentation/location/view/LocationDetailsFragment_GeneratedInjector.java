/*
 * Declares one method that injects dependencies into a LocationDetailsFragment.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view;

public interface LocationDetailsFragment_GeneratedInjector {
  void injectLocationDetailsFragment(LocationDetailsFragment locationDetailsFragment);
}

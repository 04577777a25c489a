/*
 * Exposes one navigation action, to the mode selector, as NavDirections carrying only an action id
 * and no arguments.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.view;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.evsavan.videos.R;

public class WaitingCameraFragmentDirections {
  /**
   * Blocks instantiation; only the static method is meant for use.
   */
  private WaitingCameraFragmentDirections() {
  }

  public static NavDirections actionWaitingCameraFragmentToModeSelectorFragment() {
    return new ActionOnlyNavDirections(R.id.action_waitingCameraFragment_to_modeSelectorFragment);
  }
}

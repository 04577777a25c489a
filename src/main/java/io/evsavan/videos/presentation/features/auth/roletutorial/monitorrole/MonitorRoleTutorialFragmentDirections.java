/*
 * Supplies the two navigation actions that leave the monitor role tutorial screen: one to the
 * camera pairing QR code screen and one to the mode selector. Each returns an
 * ActionOnlyNavDirections that carries only the action id and no arguments, and the private
 * constructor blocks instantiation.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial.monitorrole;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.evsavan.videos.R;

public class MonitorRoleTutorialFragmentDirections {
  private MonitorRoleTutorialFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMonitorPresentFragmentToCameraPairQRCodeFragment() {
    return new ActionOnlyNavDirections(R.id.action_monitorPresentFragment_to_cameraPairQRCodeFragment);
  }

  @NonNull
  public static NavDirections actionMonitorPresentFragmentToModeSelectorFragment() {
    return new ActionOnlyNavDirections(R.id.action_monitorPresentFragment_to_modeSelectorFragment);
  }
}

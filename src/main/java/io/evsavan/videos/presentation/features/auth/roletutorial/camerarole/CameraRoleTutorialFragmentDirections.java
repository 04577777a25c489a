/*
 * Supplies the two navigation actions that leave the camera role tutorial screen: one to the QR
 * reader and one to the mode selector. Each method wraps a single action id in an
 * ActionOnlyNavDirections, so no arguments travel with it, and the private constructor keeps the
 * class static-only.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial.camerarole;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.evsavan.videos.R;

public class CameraRoleTutorialFragmentDirections {
  private CameraRoleTutorialFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCameraPresentFragmentToQrReaderFragment() {
    return new ActionOnlyNavDirections(R.id.action_cameraPresentFragment_to_qrReaderFragment);
  }

  @NonNull
  public static NavDirections actionCameraPresentFragmentToModeSelectorFragment() {
    return new ActionOnlyNavDirections(R.id.action_cameraPresentFragment_to_modeSelectorFragment);
  }
}

/*
 * Gives the navigation directions out of the view-settings screen. Each is an argument-free action
 * that leads to the sharing destination or the camera-present destination.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.view;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.evsavan.videos.R;

public class ViewSettingsFragmentDirections {
  /**
   * Not instantiable; only the static methods are used.
   */
  private ViewSettingsFragmentDirections() {
  }

  public static NavDirections actionViewSettingsFragmentToSharingFragment() {
    return new ActionOnlyNavDirections(R.id.action_viewSettingsFragment_to_sharingFragment);
  }

  public static NavDirections actionViewSettingsFragmentToCameraPresentFragment() {
    return new ActionOnlyNavDirections(R.id.action_viewSettingsFragment_to_cameraPresentFragment);
  }
}

/*
 * Supplies the two navigation actions out of server selection: one to OTP entry and one to the
 * mode selector. Each is an ActionOnlyNavDirections carrying just its action id, the same ids
 * ServerSelectionFragment passes to NavigationHelper.
 */
package io.evsavan.videos.presentation.features.auth.serverselection;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.evsavan.videos.R;

public class ServerSelectionFragmentDirections {
  private ServerSelectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionServerSelectionFragmentToEnterOtpFragment() {
    return new ActionOnlyNavDirections(R.id.action_serverSelectionFragment_to_enterOtpFragment);
  }

  @NonNull
  public static NavDirections actionServerSelectionFragmentToModeSelectorFragment() {
    return new ActionOnlyNavDirections(R.id.action_serverSelectionFragment_to_modeSelectorFragment);
  }
}

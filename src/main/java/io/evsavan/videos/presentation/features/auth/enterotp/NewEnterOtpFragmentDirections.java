/*
 * Supplies the navigation action from the OTP screen to the monitor screen; it carries no
 * arguments and the class cannot be instantiated.
 */
package io.evsavan.videos.presentation.features.auth.enterotp;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.evsavan.videos.R;

public class NewEnterOtpFragmentDirections {
  private NewEnterOtpFragmentDirections() {
  }

  public static NavDirections actionEnterOtpFragmentToMonitorPresentFragment() {
    return new ActionOnlyNavDirections(R.id.action_enterOtpFragment_to_monitorPresentFragment);
  }
}

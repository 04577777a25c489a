/*
 * Supplies the navigation actions that leave the mode selector screen. Each method wraps one
 * action id in an ActionOnlyNavDirections, which carries no arguments, ready to hand to a
 * NavController.
 */
package io.evsavan.videos.presentation.features.auth.modeselector;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import io.evsavan.videos.R;

public class ModeSelectorFragmentDirections {
    /**
     * The private constructor keeps the class uninstantiable, so callers use only the static
     * methods.
     */
    private ModeSelectorFragmentDirections() {
    }

    public static NavDirections actionModeSelectorFragmentToSignInFragment() {
        return new ActionOnlyNavDirections(R.id.action_modeSelectorFragment_to_signInFragment);
    }

    public static NavDirections actionModeSelectorFragmentToMonitorPresentFragment() {
        return new ActionOnlyNavDirections(R.id.action_modeSelectorFragment_to_monitorPresentFragment);
    }

    public static NavDirections actionModeSelectorFragmentToViewModeFragment() {
        return new ActionOnlyNavDirections(R.id.action_modeSelectorFragment_to_viewModeFragment);
    }
}

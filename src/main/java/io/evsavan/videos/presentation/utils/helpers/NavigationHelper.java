/*
 * Wraps Navigation component calls, finding the controller from either a Fragment or a View. It
 * catches the IllegalArgumentException that navigate throws when the current destination has no
 * matching action, such as after a repeated tap, and logs it instead of crashing. The overloads
 * differ only in whether arguments and NavOptions are passed.
 */
package io.evsavan.videos.presentation.utils.helpers;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import io.evsavan.videos.R;

import timber.log.Timber;

public class NavigationHelper {

    /**
     * Shared options for callers. launchSingleTop avoids stacking a second copy of a destination
     * already on top, and the four animations slide forward screens in from the right and reverse
     * the motion on pop.
     */
    public static final NavOptions DEFAULT_NAV_OPTIONS = new NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build();

    /**
     * Only IllegalArgumentException is caught; if the fragment has no NavController,
     * findNavController throws IllegalStateException, which still propagates.
     */
    public static void navigate(Fragment fragment, @IdRes int resID) {
        try {
            NavHostFragment.findNavController(fragment).navigate(resID);
        } catch (IllegalArgumentException e) {
            Timber.e(NavigationHelper.class.getSimpleName(), "Multiple navigation attempts handled.");
        }
    }

    public static void navigate(View view, @IdRes int resID) {
        // Delegates with null arguments, so it behaves like the Bundle overload with no args.
        navigate(view, resID, null);
    }

    public static void navigate(View view, @IdRes int resID, @Nullable Bundle args) {
        try {
            Navigation.findNavController(view).navigate(resID, args);
        } catch (IllegalArgumentException e) {
            Timber.e(NavigationHelper.class.getSimpleName(), "Multiple navigation attempts handled.");
        }
    }

    public static void navigate(Fragment fragment, @IdRes int resID, @Nullable Bundle args) {
        try {
            NavHostFragment.findNavController(fragment).navigate(resID, args);
        } catch (IllegalArgumentException e) {
            Timber.e(NavigationHelper.class.getSimpleName(), "Multiple navigation attempts handled.");
        }
    }

    /**
     * navOptions is passed straight through; none of these overloads applies DEFAULT_NAV_OPTIONS
     * on its own.
     */
    public static void navigate(View view, @IdRes int resID, @Nullable Bundle args, NavOptions navOptions) {
        try {
            Navigation.findNavController(view).navigate(resID, args, navOptions);
        } catch (IllegalArgumentException e) {
            Timber.e(NavigationHelper.class.getSimpleName(), "Multiple navigation attempts handled.");
        }
    }

    public static void navigate(Fragment fragment, @IdRes int resID, @Nullable Bundle args, NavOptions navOptions) {
        try {
            NavHostFragment.findNavController(fragment).navigate(resID, args, navOptions);
        } catch (IllegalArgumentException e) {
            Timber.e(NavigationHelper.class.getSimpleName(), "Multiple navigation attempts handled.");
        }
    }
}

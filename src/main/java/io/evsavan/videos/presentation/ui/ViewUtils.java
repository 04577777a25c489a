/*
 * Static helpers for visibility, the soft keyboard, the activity title, snackbars and fade
 * animations on plain Views and Fragments.
 */
package io.evsavan.videos.presentation.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * Small view helpers the G1 screens share.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** VISIBLE when show, else GONE. */
    public static void showView(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null check covers a context that returns no input method service.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setTitle(Fragment fragment, String title) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        fragment.requireActivity().setTitle(title);
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /** Fades the view in (VISIBLE) or out (INVISIBLE/GONE) and leaves it in that visibility. */
    public static void startAlphaAnimation(View view, long duration, int visibility) {
        startAlphaAnimationWithStartOffset(view, duration, visibility, 0);
    }

    public static void startAlphaAnimationWithStartOffset(View view, long duration, int visibility,
                                                          long startOffset) {
        // A fade-in first sets alpha to 0 and shows the view. A fade-out keeps the view shown
        // until the end action applies the target visibility. For example, GONE over 300 ms
        // animates alpha to 0 and only then removes the view from layout.
        float target = visibility == View.VISIBLE ? 1f : 0f;
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate()
                .alpha(target)
                .setDuration(duration)
                .setStartDelay(startOffset)
                .withEndAction(() -> view.setVisibility(visibility))
                .start();
    }
}

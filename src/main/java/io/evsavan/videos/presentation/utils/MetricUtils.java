/*
 * Multiplies or divides by the display density of the given context's resources.
 */
package io.evsavan.videos.presentation.utils;

import android.content.Context;

/**
 * Conversions between dp and pixels by the screen density; whole values are rounded.
 */
public final class MetricUtils {

    private MetricUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        // At density 1.5, 7 dp is 10.5, which rounds to 11 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int pxToDp(int px, Context context) {
        // At density 3, 10 px is 3.33 dp, which rounds to 3.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}

/*
 * With no previous value it snaps at once; otherwise the reading must be at least 50 degrees from
 * the previous one, measured the short way round the circle.
 */
package io.evsavan.videos.presentation.utils;

import android.view.OrientationEventListener;

/**
 * Rounds a sensor orientation to a multiple of 90 degrees, keeping the previous one until the device
 * has turned clearly past the halfway point.
 */
public final class OrientationUtils {

    private static final int ORIENTATION_HYSTERESIS = 5;

    private OrientationUtils() {
    }

    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            // Wraparound: from 0 to 350 the short distance is 10, so the previous 0 is kept.
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            // Adding 45 before integer division rounds to the nearest quarter turn: 316 gives
            // 361/90*90 = 360, and % 360 maps that to 0.
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }
}

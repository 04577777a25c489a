package io.evsavan.zalravio.ui.component

/**
 * Constants for camera snapshot loading and display
 */
internal object CameraSnapshotDefaults {
    const val LOADING_INDICATOR_DELAY_MS = 200L

    const val CROSSFADE_DURATION_MS = 1000

    const val STALE_BLUR_RADIUS_DP = 2

    /**
     * Tonal darkening subtracts this from the colour channels; 20.4 is 8% of the 0-255 channel
     * range.
     */
    const val TONAL_DARKEN_OFFSET = 20.4f

    // Luminance weights (ITU-R BT.709 coefficients).
    const val LUMA_R = 0.213f
    const val LUMA_G = 0.715f
    const val LUMA_B = 0.072f
}

/*
 * Wraps a drawable resource id in a sealed type, so kit components take every icon through one
 * type.
 */
package io.evsavan.zalravio.ui

import androidx.annotation.DrawableRes

/**
 * An icon handed to a kit component; Icon names a drawable resource.
 */
sealed class Icons {
    /**
     * As a data class, two Icon values with the same resId compare equal.
     */
    data class Icon(@DrawableRes val resId: Int) : Icons()
}

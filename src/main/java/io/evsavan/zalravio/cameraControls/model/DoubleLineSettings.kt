/*
 * Pairs two optional line settings with an optional direction; each field defaults to null when
 * not set.
 */
package io.evsavan.zalravio.cameraControls.model

import androidx.compose.runtime.Stable
import io.evsavan.zalravio.cameraControls.domain.model.LineDirection

@Stable
data class DoubleLineSettings(
    val line1: LineSettings? = null,
    val line2: LineSettings? = null,
    val direction: LineDirection? = null,
)

/*
 * Holds an optional verified integer threshold and an optional float range.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlin.ranges.ClosedFloatingPointRange

data class ThresholdControlUi(
    val threshold: VerifiedValue<Int>? = null,
    val range: ClosedFloatingPointRange<Float>? = null
)

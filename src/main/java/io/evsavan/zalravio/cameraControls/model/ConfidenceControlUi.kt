/*
 * Pairs an Int confidence wrapped in VerifiedValue with an optional Float range; both default to
 * null.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlin.ranges.ClosedFloatingPointRange

data class ConfidenceControlUi(
    val confidence: VerifiedValue<Int>? = null,
    val range: ClosedFloatingPointRange<Float>? = null,
)

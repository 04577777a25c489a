/*
 * Pairs a verified integer sensitivity with an optional float range; both default to null.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlin.ranges.ClosedFloatingPointRange

data class SensitivityControlUi(
    val sensitivity: VerifiedValue<Int>? = null,
    val range: ClosedFloatingPointRange<Float>? = null,
)

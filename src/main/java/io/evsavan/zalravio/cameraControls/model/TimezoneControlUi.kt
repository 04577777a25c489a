/*
 * Pairs an optional immutable list of zone entries with an optional verified timezone string.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlinx.collections.immutable.ImmutableList

data class TimezoneControlUi(
    val availableZones: ImmutableList<TimezoneUi>? = null,
    val timezone: VerifiedValue<String>? = null,
)

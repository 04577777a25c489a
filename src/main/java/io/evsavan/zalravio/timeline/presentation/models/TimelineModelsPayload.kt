/*
 * Bundles item models with a navigable map from time to Position.
 */
package io.evsavan.zalravio.timeline.presentation.models

import java.util.NavigableMap

data class TimelineModelsPayload(
    val timeToPositionMap: NavigableMap<Long, TimelineItemModel.Position>,
    val models: List<TimelineItemModel>
)

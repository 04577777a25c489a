/*
 * Pairs a list of timeline item models with a sorted map from Long keys to item positions.
 */
package io.evsavan.zalravio.timeline.presentation.models

import java.util.NavigableMap

data class TimeLineModelsPayloadOld(
    val timeToPositionMap: NavigableMap<@JvmSuppressWildcards Long, @JvmSuppressWildcards TimelineItemModel.Position>,
    val models: List<TimelineItemModel>,
)

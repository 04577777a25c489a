/*
 * Base for timeline items with no time range, so both bounds are TimelineItemModel.NO_TIME.
 */
package io.evsavan.zalravio.timeline.presentation.models

abstract class TimelineEmptySpaceModel : TimelineItemModel(TimelineItemModel.NO_TIME, TimelineItemModel.NO_TIME)

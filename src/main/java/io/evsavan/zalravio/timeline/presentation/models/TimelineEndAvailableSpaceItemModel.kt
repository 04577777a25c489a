/*
 * Empty-space timeline item with no fields or behavior of its own.
 */
package io.evsavan.zalravio.timeline.presentation.models

class TimelineEndAvailableSpaceItemModel : TimelineEmptySpaceModel()

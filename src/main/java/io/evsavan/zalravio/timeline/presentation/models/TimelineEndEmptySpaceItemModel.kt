/*
 * Another empty-space timeline item, told apart only by its type.
 */
package io.evsavan.zalravio.timeline.presentation.models

class TimelineEndEmptySpaceItemModel : TimelineEmptySpaceModel()

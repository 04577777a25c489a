/*
 * Declares no members, so its class alone marks it apart from the other empty-space items.
 */
package io.evsavan.zalravio.timeline.presentation.models

class TimelineStartEmptySpaceWithCircularProgressItemModel: TimelineEmptySpaceModel()

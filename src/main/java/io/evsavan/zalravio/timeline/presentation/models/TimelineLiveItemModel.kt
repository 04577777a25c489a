/*
 * Both times are Long.MAX_VALUE, so all live items compare equal.
 */
package io.evsavan.zalravio.timeline.presentation.models

class TimelineLiveItemModel: TimelineItemModel(Long.MAX_VALUE, Long.MAX_VALUE)

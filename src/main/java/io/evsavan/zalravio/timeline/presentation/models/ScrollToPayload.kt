/*
 * Holds a target time with needUpdate and smooth flags for a scroll request.
 */
package io.evsavan.zalravio.timeline.presentation.models

data class ScrollToPayload(val time: Long, val needUpdate: Boolean, val smooth: Boolean)

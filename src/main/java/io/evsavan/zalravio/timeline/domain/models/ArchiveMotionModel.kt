/*
 * Holds one archived motion: its date, duration and offset.
 */
package io.evsavan.zalravio.timeline.domain.models

import java.util.Date

data class ArchiveMotionModel(val date: Date, val duration: Int, val offset: Int) {
}

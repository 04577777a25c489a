/*
 * Models the two kinds of picker cells; selected is mutable and, as a data class field, takes part
 * in equality.
 */
package io.evsavan.zalravio.timeline.presentation.view.timepicker

import java.util.Date

sealed class DayPickerItem {
    object AddArchive : DayPickerItem()
    data class TimeLineDayModel(
        val date: Date,
        val dateName: String,
        val dayName: String,
        val enabled: Boolean,
        var selected: Boolean,
    ) : DayPickerItem()
}

/*
 * Describes a row of weekday cells shown in list order; a tap reports just that day through
 * onDayToggle.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.weekdayspicker

import dev.icerock.moko.resources.desc.StringDesc

import io.zalravio.kmpdomain.models.notificationsettings.NotificationDayOfWeek
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

data class StructurableWeekDaysPickerViewModel(
    override val id: String,
    val days: List<WeekDayCell>,
    val onDayToggle: (NotificationDayOfWeek) -> Unit,
) : StructurableViewModel {

    /**
     * Immutable, so a changed selection appears only when a new list of cells is supplied.
     */
    data class WeekDayCell(
        val day: NotificationDayOfWeek,
        val label: StringDesc,
        val selected: Boolean,
    )
}

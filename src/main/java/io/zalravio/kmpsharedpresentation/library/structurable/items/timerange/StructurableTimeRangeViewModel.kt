/*
 * Describes one time-range row: the from and to labels, the raw start and end times, and the
 * schedule's time zone, with onChange receiving the edited values.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.timerange

import dev.icerock.moko.resources.desc.RawStringDesc

import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

data class StructurableTimeRangeViewModel(
    override val id: String,
    val fromLabel: TextProperties,
    val toLabel: TextProperties,
    val fromTimeRaw: String,
    val toTimeRaw: String,
    val scheduleTimeZoneId: String,
    val onChange: (from: String, to: String, timeZoneId: String) -> Unit,
) : StructurableViewModel {

    /**
     * Rebuilt on each read, so it always follows fromTimeRaw; the raw string is shown as given, as
     * primary text.
     */
    val fromTimeText: TextProperties
        get() = TextProperties.primary(RawStringDesc(fromTimeRaw))

    val toTimeText: TextProperties
        get() = TextProperties.primary(RawStringDesc(toTimeRaw))
}

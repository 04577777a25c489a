/*
 * Holds the local storage control state for the UI: verified enable and mode values, selectable
 * modes, schedules, a schedule limit and a formatting flag.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The merge flag is computed once at construction. For example, two schedules that differ only in
 * ids "a" and "b" give a set of size 1 against a list of 2, so the flag is true.
 */
data class LocalStorageControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val recordingMode: VerifiedValue<RecordingMode>? = null,
    val availableModes: ImmutableList<RecordingMode>? = null,
    val schedule: RecordingSchedule? = null,
    val maxCount: Int = Int.MAX_VALUE,
    val internalSchedules: ImmutableList<InternalStorageSchedule> = persistentListOf(),
    val formatInProgress: Boolean = false,
) {
    // True when some schedules differ only by id and can be merged.
    val hasScheduleToMerge: Boolean =
        internalSchedules.size != internalSchedules.map { it.copy(id = "") }.toSet().size
}

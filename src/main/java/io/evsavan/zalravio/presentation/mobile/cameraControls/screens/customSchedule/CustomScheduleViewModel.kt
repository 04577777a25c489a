/*
 * Holds the editable state of a recording schedule for one screen, using an Orbit container tied
 * to the screen model's scope. The starting schedule comes from an assisted-injected argument, or
 * a default-constructed one when it is null. Each user action runs as an intent that replaces the
 * state with a copy, and every handler sets isSaveVisible to true.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.customSchedule

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraControls.domain.model.RecordingScheduleType
import io.evsavan.zalravio.cameraControls.model.InternalStorageSchedule
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toPersistentSet
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CustomScheduleViewModel @AssistedInject constructor(
    @Assisted("internalSchedule") private val initialInternalSchedule: InternalStorageSchedule?
) : ContainerHost<CustomScheduleViewModel.State, Nothing>, ScreenModel {

    data class State(
        val internalSchedule: InternalStorageSchedule,
        val days: ImmutableSet<InternalStorageSchedule.Day> = InternalStorageSchedule.Day.allDays.toPersistentSet(),
        val type: RecordingScheduleType,
        val isSaveVisible: Boolean = false,
    ) {
        /**
         * This is computed when each State is built, so every copy() recomputes it. Equal times,
         * such as 600 and 600, disable saving.
         */
        val isSaveEnabled: Boolean = internalSchedule.startTime < internalSchedule.endTime
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("internalSchedule") internalSchedule: InternalStorageSchedule?): CustomScheduleViewModel
    }

    val schedule: InternalStorageSchedule =
        initialInternalSchedule ?: InternalStorageSchedule()

    /**
     * isSaveVisible starts true only when no schedule was passed in, so a new schedule can be
     * saved without any edit.
     */
    override val container: Container<State, Nothing> = container<State, Nothing>(
        screenModelScope, initialState = State(
            internalSchedule = schedule,
            type = schedule.internalStorageType.recordingType,
            isSaveVisible = initialInternalSchedule == null
        )
    )

    fun onScheduleTypeSelected(type: RecordingScheduleType) = intent {
        reduce {
            val allDays = when (type) {
                RecordingScheduleType.all -> InternalStorageSchedule.Day.allDays
                RecordingScheduleType.weekdays -> InternalStorageSchedule.Day.weekdays
                // Custom keeps the current day set rather than resetting it.
                RecordingScheduleType.custom -> state.internalSchedule.days
            }
            state.copy(
                internalSchedule = state.internalSchedule.copy(days = allDays),
                type = type,
                isSaveVisible = true
            )
        }
    }

    /**
     * Toggles one day. A day already in the set is removed and any other day is added, so removing
     * the last day leaves an empty set.
     */
    fun onDaySelected(day: InternalStorageSchedule.Day) = intent {
        val currentDays = state.internalSchedule.days
        val newDays = if (currentDays.contains(day)) {
            currentDays - day
        } else {
            currentDays + day
        }
        reduce {
            state.copy(
                internalSchedule = state.internalSchedule.copy(days = newDays.toPersistentSet()),
                isSaveVisible = true
            )
        }
    }

    /**
     * Times are stored as given. Only isSaveEnabled checks that the start is before the end.
     */
    fun onFromSelected(from: Long) = intent {
        reduce {
            state.copy(
                internalSchedule = state.internalSchedule.copy(startTime = from),
                isSaveVisible = true
            )
        }
    }

    fun onToSelected(to: Long) = intent {
        reduce {
            state.copy(
                internalSchedule = state.internalSchedule.copy(endTime = to),
                isSaveVisible = true
            )
        }
    }
}

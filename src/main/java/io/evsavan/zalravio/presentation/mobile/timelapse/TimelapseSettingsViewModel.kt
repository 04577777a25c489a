/*
 * Holds the editable timelapse reporting settings for a single camera and saves them. The initial
 * state comes from the local data source and the camera's archive availability. A chat stream then
 * keeps the list of selectable messenger chats current, and each user edit is an Orbit intent that
 * reduces an immutable State. On save, the state is turned into domain settings and written to the
 * repository, then to the local source, after which a Close event is posted. A previousSettings
 * snapshot inside State records the last loaded or saved values, so unsaved edits can be detected
 * and reverted.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import androidx.annotation.StringRes
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.common.model.DayOfWeek as DomainDayOfWeek
import io.evsavan.zalravio.application.utils.date.convertTimeToDeviceZone
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.timelapse.domain.model.CameraTimelapseReportingSettings
import io.evsavan.zalravio.timelapse.domain.model.TimelapseChat
import io.evsavan.zalravio.timelapse.domain.repository.TimelapseRepository
import io.evsavan.zalravio.timelapse.domain.source.TimelapseDataSource
import io.evsavan.zalravio.utils.dateWith
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.takeLoaded
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class TimelapseSettingsViewModel @AssistedInject constructor(
    private val cameraFacade: CameraFacade,
    private val getExternalMessengerChatsUseCase: GetExternalMessengerChatsUseCase,
    private val timelapseDataSource: TimelapseDataSource,
    private val timelapseRepository: TimelapseRepository,
    @Assisted("cameraId") private val cameraId: String,
) : ScreenModel, ContainerHost<TimelapseSettingsViewModel.State, TimelapseSettingsViewModel.Event> {

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("cameraId") cameraId: String): TimelapseSettingsViewModel
    }

    /**
     * The onCreate hook starts listenChats, so the chat list begins loading together with the
     * container.
     */
    override val container: Container<State, Event> = screenModelScope.container(
        createInitialState(),
        onCreate = { listenChats() },
    )

    private fun createInitialState(): State {
        val timelapseReportingSettings = timelapseDataSource.getReportingSettings(cameraId)
        val camera = cameraFacade.getCamera(cameraId)
        // Because && binds tighter than ||, this reads as (archive available and longer than one
        // day) or cameraphone. A camera with a one-day archive therefore counts as unavailable
        // unless it is a cameraphone, and a camera the facade cannot find always counts as
        // unavailable.
        val isArchiveAvailable = camera != null &&
            (camera.isArchiveAvailable && camera.archiveLengthDays > 1 ||
                    camera.platform.isCameraphone)
        // An unavailable archive takes precedence, so stored settings are not loaded into the
        // controls in that case.
        return when {
            !isArchiveAvailable -> State.notAvailableArchive()
            timelapseReportingSettings != null -> State.fromReportingSettings(timelapseReportingSettings)
            else -> State.default()
        }
    }

    /**
     * Each loaded chat list replaces availableChats as a whole. Chats without an id are dropped, a
     * missing name becomes an empty string and a missing platform becomes Telegram.
     */
    private fun listenChats() = intent {
        getExternalMessengerChatsUseCase
            .executeFlow(GetExternalMessengerChatsUseCase.Payload())
            .takeLoaded()
            .collect {
                reduce {
                    state.copy(
                        availableChats =
                            it.mapNotNull { chat ->
                                chat.id?.let { id ->
                                    AvailableChat(
                                        chatId = id,
                                        name = chat.name.orEmpty(),
                                        platform = chat.platform ?: ChatPlatform.Telegram,
                                    )
                                }
                            }.toImmutableList()
                    )
                }
            }
    }

    fun setEnabled(enabled: Boolean) = intent {
        reduce { state.copy(enabled = enabled) }
    }

    fun onChatSelected(chatId: String, selected: Boolean) = intent {
        // Chats are matched by chatId only. Selecting an already selected chat keeps the existing
        // entry.
        val timelapseChat = state.selectedChats.find { it.chatId == chatId }
        if (selected) {
            if (timelapseChat == null) {
                // The platform comes from the matching available chat and falls back to Telegram
                // when the chat is not in the available list.
                val newChat = TimelapseChat(
                    chatId = chatId,
                    platform = state.availableChats.find { it.chatId == chatId }?.platform ?: ChatPlatform.Telegram,
                )
                reduce { state.copy(selectedChats = (state.selectedChats + newChat).toImmutableSet()) }
            }
        } else {
            // Deselecting removes every selected entry with this chatId.
            reduce { state.copy(selectedChats = state.selectedChats.filter { it.chatId != chatId }.toImmutableSet()) }
        }
    }

    fun selectLength(option: LengthMenuOption) = intent {
        reduce { state.copy(selectedLength = option) }
    }

    fun setTimeFrom(hour: Int, minute: Int) = intent {
        reduce { state.copy(timeFrom = dateWith(hour, minute)) }
    }

    fun setTimeTo(hour: Int, minute: Int) = intent {
        reduce { state.copy(timeTo = dateWith(hour, minute)) }
    }

    fun selectDay(day: DayOfWeek) = intent {
        // Toggles membership using data class equality, which compares both title and number.
        val newDays =
            if (state.selectedDays.contains(day)) state.selectedDays - day else state.selectedDays + day
        reduce { state.copy(selectedDays = newDays.toImmutableSet()) }
    }

    fun onSaveTimelapseClicked() = intent {
        // The settings are built from the state as it is at the time of the click.
        val updatedSettings = state.toReportingSettings(cameraId)
        // Writes the repository first and, once it has saved them, the local source, using the same
        // settings object.
        timelapseRepository.saveTimelapseReportingSettings(cameraId, updatedSettings).onSuccess {
            timelapseDataSource.setReportingSettings(updatedSettings)
            // The snapshot moves to the saved values only after both writes, so a failing save
            // leaves the previous snapshot in place and the screen open with its unsaved edits.
            reduce { state.copy(previousSettings = state.currentSettings) }
            postSideEffect(Event.Close)
        }
    }

    fun restoreControls() = intent {
        // Does nothing when there is no snapshot. Otherwise it reverts only the editable fields
        // and leaves availableChats, the banner and the snapshot unchanged.
        val previousSettings = state.previousSettings ?: return@intent
        reduce { state.restoreFrom(previousSettings) }
    }


    data class AvailableChat(
        val chatId: String,
        val name: String,
        val platform: ChatPlatform = ChatPlatform.Telegram,
    )

    data class TimelapseSettingsUi(
        val enabled: Boolean,
        val timeFrom: Date,
        val timeTo: Date,
        val selectedLength: LengthMenuOption,
        val selectedDays: ImmutableSet<DayOfWeek>,
        val selectedChats: ImmutableSet<TimelapseChat>,
    )

    /**
     * The defaults are 08:00 to 20:00 with the first length option, FifteenSec.
     */
    data class State(
        val enabled: Boolean,
        val isTryCloudArchiveBannerVisible: Boolean = false,
        val timeFrom: Date = dateWith(8, 0),
        val timeTo: Date = dateWith(20, 0),
        val selectedLength: LengthMenuOption = LengthMenuOption.all.first(),
        val selectedDays: ImmutableSet<DayOfWeek> = persistentSetOf(),
        val selectedChats: ImmutableSet<TimelapseChat> = persistentSetOf(),
        val availableChats: ImmutableList<AvailableChat> = persistentListOf(),
        val previousSettings: TimelapseSettingsUi? = null,
    ) {
        val timeFromText = timeToString(timeFrom)
        val timeToText = timeToString(timeTo)
        /**
         * Flags an interval shorter than ten minutes, measured forward and across midnight when
         * needed. For 23:55 to 00:03 the raw difference is negative, so adding one day gives 8
         * minutes and the flag is true. For 08:00 to 20:00 the difference is 12 hours and the flag
         * is false. Equal times give 0 and are flagged.
         */
        val shortIntervalError = (timeTo.time - timeFrom.time)
            .let { diff ->
                val diffInMillis = if (diff < 0) diff + 24 * 60 * 60 * 1000L else diff
                diffInMillis < 10 * 60 * 1000
            }
        /**
         * Recomputed on every access. It leaves out availableChats, the banner flag and the
         * snapshot, so changes to those never count as unsaved edits.
         */
        val currentSettings
            get() = TimelapseSettingsUi(
                enabled = enabled,
                timeFrom = timeFrom,
                timeTo = timeTo,
                selectedLength = selectedLength,
                selectedDays = selectedDays,
                selectedChats = selectedChats,
            )
        /**
         * Compares field by field through data class equality and is false while no snapshot
         * exists.
         */
        val hasUnsavedSettings get() = previousSettings != null && currentSettings != previousSettings

        fun restoreFrom(previous: TimelapseSettingsUi): State {
            return copy(
                enabled = previous.enabled,
                timeFrom = previous.timeFrom,
                timeTo = previous.timeTo,
                selectedLength = previous.selectedLength,
                selectedDays = previous.selectedDays,
                selectedChats = previous.selectedChats,
            )
        }

        /**
         * Days are sorted by number to give a stable order. The length is sent in whole seconds,
         * so OneMinute becomes 60. The times are paired with the device's current time zone id,
         * which fromReportingSettings later uses to convert them back.
         */
        fun toReportingSettings(cameraId: String): CameraTimelapseReportingSettings =
            CameraTimelapseReportingSettings(
                cameraId = cameraId,
                fromTime = timeFrom,
                toTime = timeTo,
                isEnabled = enabled,
                daysOfWeek = selectedDays.sortedBy { it.number }.map { it.toDomain() },
                durationSeconds = selectedLength.duration.inWholeSeconds.toInt(),
                chats = selectedChats.toList(),
                timeZone = TimeZone.getDefault().id,
            )


        /**
         * Formats the date's local hour and minute zero-padded, so 8:05 becomes "08:05".
         */
        private fun timeToString(d: Date): String =
            String.format(Locale.getDefault(), "%02d:%02d", d.hours, d.minutes)

        companion object {
            fun fromReportingSettings(
                settings: CameraTimelapseReportingSettings
            ): State = with(settings) {
                // Stored times are converted from the zone they were saved with into the device
                // zone before they are shown.
                val state = State(
                    enabled = isEnabled,
                    timeFrom = convertTimeToDeviceZone(fromTime, timeZone),
                    timeTo = convertTimeToDeviceZone(toTime, timeZone),
                    selectedLength = LengthMenuOption.fromDuration(durationSeconds),
                    selectedDays = daysOfWeek.map { DayOfWeek.fromDomain(it) }.toImmutableSet(),
                    selectedChats = chats.toImmutableSet(),
                )
                // The snapshot equals the loaded values, so a freshly loaded screen reports no
                // unsaved settings.
                state.copy(previousSettings = state.currentSettings)
            }

            fun default(): State {
                val state = State(enabled = false)
                return state.copy(previousSettings = state.currentSettings)
            }

            fun notAvailableArchive(): State {
                // Disabled, with the cloud archive banner shown, and its snapshot taken the same
                // way as default.
                val state = State(enabled = false, isTryCloudArchiveBannerVisible = true)
                return state.copy(previousSettings = state.currentSettings)
            }
        }
    }

    /**
     * The number is a zero-based index into the domain DayOfWeek entries, and the title is a
     * one-character label.
     */
    data class DayOfWeek(
        val title: String,
        val number: Int,
    ) {
        /**
         * Convert from this DayOfWeek to domain DayOfWeek.
         */
        fun toDomain(): DomainDayOfWeek {
            // Throws IndexOutOfBoundsException when number is outside the range of the domain
            // entries.
            return DomainDayOfWeek.entries[number]
        }

        companion object {
            /**
             * Create DayOfWeek from domain DayOfWeek.
             */
            fun fromDomain(value: DomainDayOfWeek): DayOfWeek {
                val index = DomainDayOfWeek.entries.indexOf(value)
                val calendar = Calendar.getInstance()
                // An offset of two maps index 0 to Calendar.MONDAY, whose value is 2. The title is
                // the first character of the date formatted with the pattern "E".
                calendar.set(Calendar.DAY_OF_WEEK, index + 2)
                val day = calendar.time.toString("E").take(1)
                return DayOfWeek(day, index)
            }

            /**
             * Rebuilt on every access as seven entries numbered 0 to 6. The titles are built the
             * same way as in fromDomain, so under the same locale these entries equal the ones
             * restored from saved settings, and selectDay toggles them correctly.
             */
            val allDays: ImmutableList<DayOfWeek>
                get() {
                    val calendar = Calendar.getInstance()
                    val days = mutableListOf<DayOfWeek>()
                    for (i in 0..6) {
                        calendar.set(Calendar.DAY_OF_WEEK, i + 2)
                        val day = calendar.time.toString("E").take(1)
                        days.add(DayOfWeek(day, i))
                    }
                    return days.toImmutableList()
                }

            val weekdayDefaults: ImmutableSet<DayOfWeek>
                get() = allDays.take(5).toImmutableSet()
        }
    }

    /**
     * Each option pairs a clip duration with the string resource used as its menu title.
     */
    sealed class LengthMenuOption(val duration: Duration, @StringRes val titleRes: Int) {
        data object FifteenSec : LengthMenuOption(
            duration = 15.toDuration(DurationUnit.SECONDS),
            titleRes = R.string.timelapse_settings_length_15s_option,
        )

        data object ThirtySec : LengthMenuOption(
            duration = 30.toDuration(DurationUnit.SECONDS),
            titleRes = R.string.timelapse_settings_length_30s_option,
        )

        data object OneMinute : LengthMenuOption(duration = 1.toDuration(DurationUnit.MINUTES),
            titleRes = R.string.timelapse_settings_length_1m_option,
        )

        companion object {
            val all: List<LengthMenuOption>
                get() = listOf(FifteenSec, ThirtySec, OneMinute)

            /**
             * Maps stored seconds back to an option. Any value other than 15 or 30, including 60,
             * becomes OneMinute.
             */
            fun fromDuration(value: Int): LengthMenuOption = when (value) {
                15 -> FifteenSec
                30 -> ThirtySec
                else -> OneMinute
            }
        }
    }

    /**
     * Close is posted only after a successful save.
     */
    sealed interface Event {
        data object Close : Event
    }
}

/*
 * Builds the do-not-disturb settings screen from one stream of notification settings and sends the
 * user's edits back through update use cases. The settings flow is collected eagerly into
 * notificationSettingsState. structureState turns each loading state into a master section, adding
 * a schedule section only when settings are loaded and do-not-disturb is enabled.
 * listSceneViewModelState wraps those sections for a list scene. Switch, time-range and weekday
 * callbacks read the latest snapshot from notificationSettingsState, and because the screen is
 * derived only from that flow, an edit appears only once the flow emits new settings.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.donotdisturbnotificationssettings

import com.rickclephas.kmp.observableviewmodel.coroutineScope
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CustomerDoNotDisturbSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationDayOfWeek
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchDoNotDisturbSchedulePayload
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.notificationsettings.GetNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateDoNotDisturbScheduleUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateDoNotDisturbUseCase
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.items.timerange.StructurableTimeRangeViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.weekdayspicker.StructurableWeekDaysPickerViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.TimeZone
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Constructed with a scene payload that this class stores but never reads; every dependency comes
 * from Koin.
 */
open class DoNotDisturbNotificationsSettingsSharedViewModel(
    val payload: DoNotDisturbNotificationsSettingsScenePayload,
) : SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    /**
     * The scene title is fixed and does not depend on the loading state.
     */
    override val initialTitle: StringDesc
        get() = MR.strings.notification_settings_do_not_disturb.desc()

    /**
     * Each `by inject()` resolves lazily on first access; this use case is resolved during
     * construction because notificationSettingsState reads it in its initializer.
     */
    private val getNotificationSettingsUseCase: GetNotificationSettingsUseCase by inject()
    private val updateDoNotDisturbUseCase: UpdateDoNotDisturbUseCase by inject()
    private val updateDoNotDisturbScheduleUseCase: UpdateDoNotDisturbScheduleUseCase by inject()
    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()

    /**
     * Collection starts as soon as the object is built and holds the latest value, so callbacks
     * can read `.value` synchronously. It must be declared before structureState, whose
     * initializer maps over it.
     */
    private val notificationSettingsState =
        getNotificationSettingsUseCase.executeFlow(Unit)
            .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, LoadingState.Loading)

    /**
     * The initial value holds only the master section in its Loading form, with the switch off and
     * disabled, until the first emission arrives.
     */
    override val structureState: StateFlow<List<StructurableSection>> =
        notificationSettingsState.map { settingsState ->
            buildList {
                add(doNotDisturbMasterSection(settingsState))
                // The schedule section is hidden while loading, after a failure, when doNotDisturb
                // is null and when it is disabled.
                if (isDoNotDisturbMasterOn(settingsState)) {
                    add(doNotDisturbScheduleSection(settingsState))
                }
            }
        }.stateIn(
            viewModelScope.coroutineScope,
            SharingStarted.Eagerly,
            listOf(doNotDisturbMasterSection(LoadingState.Loading)),
        )

    /**
     * Re-derived on every structure change and started eagerly, so it starts empty and then
     * follows structureState.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> =
        structureState.map { ListSceneViewModel(it, null) }.stateIn(
            viewModelScope.coroutineScope,
            SharingStarted.Eagerly,
            ListSceneViewModel.empty,
        )

    private fun doNotDisturbSwitchRow(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): StructurableListItemViewModel {
        // Maps the state to a switch value and interactivity: Loading gives off and disabled,
        // Loaded gives on only if isEnabled is true (a null doNotDisturb counts as off), and
        // Failed gives off but still interactive.
        val (isOn, isInteractive) = when (settingsState) {
            is LoadingState.Loading -> false to false
            is LoadingState.Loaded -> (settingsState.value.doNotDisturb?.isEnabled == true) to true
            is LoadingState.Failed -> false to true
        }
        return StructurableListItemViewModel(
            id = "do_not_disturb_enable",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_bell_slash,
                fill = StructurableFilling.Solid(MR.colors.primary_text),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_do_not_disturb.desc()),
            secondaryText = null,
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isOn,
                    isEnabled = isInteractive,
                    onChange = ::onDoNotDisturbMasterChanged,
                ),
            ),
            onSelect = {},
        )
    }

    /**
     * Each toggle launches an independent request in the view model's scope; a failure is shown
     * through the shared error alert and does not change local state.
     */
    private fun onDoNotDisturbMasterChanged(isEnabled: Boolean) {
        updateDoNotDisturbUseCase.executeFlow(
            UpdateDoNotDisturbUseCase.Payload(NotificationTogglePayload(isEnabled)),
        )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * The master section always has exactly one row and a fixed explanatory footer.
     */
    private fun doNotDisturbMasterSection(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): StructurableSection = listOf(doNotDisturbSwitchRow(settingsState)).wrapToSafeSection(
        id = "section_do_not_disturb_master",
        footer = StructurableSection.HeaderFooter.Text(
            MR.strings.notification_settings_do_not_disturb_switch_footer.desc(),
        ),
    )

    private fun doNotDisturbScheduleSwitchRow(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): StructurableListItemViewModel {
        // Same state table as the master switch, but driven by isScheduleEnabled.
        val (isOn, isInteractive) = when (settingsState) {
            is LoadingState.Loading -> false to false
            is LoadingState.Loaded -> (settingsState.value.doNotDisturb?.isScheduleEnabled == true) to true
            is LoadingState.Failed -> false to true
        }
        // The secondary hint appears only when settings are loaded and the schedule is on; in
        // every other state the row has no secondary text.
        val isScheduleOn = (settingsState as? LoadingState.Loaded)?.value?.doNotDisturb?.isScheduleEnabled == true
        return StructurableListItemViewModel(
            id = "do_not_disturb_schedule",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_calendar_gear,
                fill = StructurableFilling.Solid(MR.colors.primary_text),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_do_not_disturb_schedule.desc()),
            secondaryText = if (isScheduleOn) {
                TextProperties.secondary(MR.strings.notification_settings_do_not_disturb_schedule_when_not.desc())
            } else {
                null
            },
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isOn,
                    isEnabled = isInteractive,
                    onChange = ::onDoNotDisturbScheduleChanged,
                ),
            ),
            separator = StructurableSeparator.Full,
        )
    }

    /**
     * Routed through the full patch so the time zone, hours and days are re-sent with their
     * current or default values next to the new flag.
     */
    private fun onDoNotDisturbScheduleChanged(isEnabled: Boolean) {
        sendFullSchedulePatch { currentDnd ->
            currentDnd.copy(isScheduleEnabled = isEnabled)
        }
    }

    private fun doNotDisturbQuietHoursRow(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): StructurableTimeRangeViewModel? {
        // Returns null unless loaded. A missing doNotDisturb still gives a row, filled with the
        // defaults and the device time zone; for example, a blank quietStart shows as 23:00.
        val loaded = settingsState as? LoadingState.Loaded ?: return null
        val dnd = loaded.value.doNotDisturb
        return StructurableTimeRangeViewModel(
            id = "do_not_disturb_quiet_hours",
            fromLabel = TextProperties.primary(MR.strings.time_range_from.desc(), color = TextProperties.Color.Secondary),
            toLabel = TextProperties.secondary(MR.strings.time_range_to.desc(), color = TextProperties.Color.Secondary),
            fromTimeRaw = dnd?.quietStart?.takeIf { it.isNotBlank() } ?: DEFAULT_QUIET_START,
            toTimeRaw = dnd?.quietEnd?.takeIf { it.isNotBlank() } ?: DEFAULT_QUIET_END,
            scheduleTimeZoneId = dnd?.timeZoneId?.takeIf { it.isNotBlank() } ?: TimeZone.currentSystemDefault().id,
            onChange = ::onQuietTimeRangeChanged,
        )
    }

    private fun onQuietTimeRangeChanged(
        timeZoneId: String,
        fromRaw: String,
        toRaw: String,
    ) {
        // A blank zone from the picker falls back to the device's default zone before the patch is
        // built.
        val tz = timeZoneId.ifBlank { TimeZone.currentSystemDefault().id }
        sendFullSchedulePatch { currentDnd ->
            currentDnd.copy(
                timeZoneId = tz,
                quietStart = fromRaw,
                quietEnd = toRaw,
            )
        }
    }

    private fun doNotDisturbWeekDaysRow(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): StructurableWeekDaysPickerViewModel? {
        val loaded = settingsState as? LoadingState.Loaded ?: return null
        // Unlike the quiet-hours row, this row is omitted entirely when doNotDisturb is null.
        val dnd = loaded.value.doNotDisturb ?: return null

        val selected = resolvedSelectedDays(dnd)
        // Cells always follow the Monday-to-Sunday order of WEEK_DISPLAY_ORDER, whatever order the
        // stored days are in.
        val cells = WEEK_DISPLAY_ORDER.map { day ->
            StructurableWeekDaysPickerViewModel.WeekDayCell(
                day = day,
                label = weekdayInitial(day),
                selected = selected.contains(day),
            )
        }
        return StructurableWeekDaysPickerViewModel(
            id = "do_not_disturb_week_days",
            days = cells,
            onDayToggle = ::onWeekDayToggled,
        )
    }

    // No stored days means every day of the week is selected.
    private fun resolvedSelectedDays(dnd: CustomerDoNotDisturbSettings): Set<NotificationDayOfWeek> =
        dnd.daysOfWeek?.takeIf { it.isNotEmpty() }?.toSet() ?: WEEK_DISPLAY_ORDER.toSet()

    /**
     * Any day value outside the seven handled here gets a "?" label.
     */
    private fun weekdayInitial(day: NotificationDayOfWeek): StringDesc =
        when (day) {
            NotificationDayOfWeek.Monday -> MR.strings.weekday_initial_monday.desc()
            NotificationDayOfWeek.Tuesday -> MR.strings.weekday_initial_tuesday.desc()
            NotificationDayOfWeek.Wednesday -> MR.strings.weekday_initial_wednesday.desc()
            NotificationDayOfWeek.Thursday -> MR.strings.weekday_initial_thursday.desc()
            NotificationDayOfWeek.Friday -> MR.strings.weekday_initial_friday.desc()
            NotificationDayOfWeek.Saturday -> MR.strings.weekday_initial_saturday.desc()
            NotificationDayOfWeek.Sunday -> MR.strings.weekday_initial_sunday.desc()
            else -> "?".desc()
        }

    private fun onWeekDayToggled(day: NotificationDayOfWeek) {
        // Ignores taps until settings are loaded and contain a doNotDisturb object.
        val settings = notificationSettingsState.value as? LoadingState.Loaded ?: return
        val dnd = settings.value.doNotDisturb ?: return
        // Starts from the resolved set. With no stored days, tapping Wednesday deselects it from
        // all seven, so six explicit days are sent: Monday, Tuesday and Thursday to Sunday.
        val current = resolvedSelectedDays(dnd).toMutableSet()
        if (current.contains(day)) {
            // At least one day has to stay selected.
            if (current.size <= 1) return
            current.remove(day)
        } else {
            current.add(day)
        }
        // Sorted into display order so the patch lists days Monday first, whatever order they were
        // toggled in.
        val orderedSelection = current.sortedBy { WEEK_DISPLAY_ORDER.indexOf(it) }
        sendFullSchedulePatch { currentDnd ->
            currentDnd.copy(daysOfWeek = orderedSelection)
        }
    }

    /**
     * Sends the whole schedule on every edit. The transform is applied to the current settings, or
     * to an all-off, all-null base if nothing is loaded, and the result is normalised. For
     * example, if the transform only sets isScheduleEnabled to true on the empty base, the patch
     * carries all seven days, the device zone, 23:00 and 09:00. The master isEnabled flag is not
     * part of this payload.
     */
    private fun sendFullSchedulePatch(transform: (CustomerDoNotDisturbSettings) -> CustomerDoNotDisturbSettings) {
        val loaded = notificationSettingsState.value as? LoadingState.Loaded
        val base = loaded?.value?.doNotDisturb ?: CustomerDoNotDisturbSettings(
            isEnabled = false,
            isScheduleEnabled = false,
            timeZoneId = null,
            quietStart = null,
            quietEnd = null,
            daysOfWeek = null,
        )
        val merged = transform(base)
        val isScheduleEnabled = merged.isScheduleEnabled
        // Empty or null days are expanded to the full week here, so the patch never carries an
        // empty day list.
        val days = resolvedSelectedDays(merged).sortedBy { WEEK_DISPLAY_ORDER.indexOf(it) }
        // Blank or missing zone and times are replaced with the same fallbacks the quiet-hours row
        // displays, so what is sent matches what was shown.
        val tz = merged.timeZoneId?.takeIf { it.isNotBlank() } ?: TimeZone.currentSystemDefault().id
        val quietStart = merged.quietStart?.takeIf { it.isNotBlank() } ?: DEFAULT_QUIET_START
        val quietEnd = merged.quietEnd?.takeIf { it.isNotBlank() } ?: DEFAULT_QUIET_END
        updateDoNotDisturbScheduleUseCase.executeFlow(
            UpdateDoNotDisturbScheduleUseCase.Payload(
                PatchDoNotDisturbSchedulePayload(
                    isScheduleEnabled = isScheduleEnabled,
                    daysOfWeek = days,
                    timeZoneId = tz,
                    quietStart = quietStart,
                    quietEnd = quietEnd,
                ),
            ),
        )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    private fun doNotDisturbScheduleSection(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): StructurableSection {
        // The quiet-hours and weekday rows are added only when the schedule is on; otherwise the
        // section has just its switch row.
        val isScheduleOn = (settingsState as? LoadingState.Loaded)?.value?.doNotDisturb?.isScheduleEnabled == true
        return buildList {
            add(doNotDisturbScheduleSwitchRow(settingsState))
            if (isScheduleOn) {
                // Each detail row can still be null, and the weekday row is null when doNotDisturb
                // is missing.
                doNotDisturbQuietHoursRow(settingsState)?.let { add(it) }
                doNotDisturbWeekDaysRow(settingsState)?.let { add(it) }
            }
        }.wrapToSafeSection(
            id = "section_do_not_disturb_schedule",
            footer = null,
        )
    }

    /**
     * True only for a loaded state whose doNotDisturb exists and is enabled; Loading, Failed and
     * null all give false.
     */
    private fun isDoNotDisturbMasterOn(settingsState: LoadingState<NotificationSettings, HttpException>): Boolean =
        (settingsState as? LoadingState.Loaded)?.value?.doNotDisturb?.isEnabled == true

    private companion object {
        /**
         * This single ordering drives the weekday cells, the sorting of patched days and the
         * all-days fallback when no days are stored.
         */
        val WEEK_DISPLAY_ORDER: List<NotificationDayOfWeek> = listOf(
            NotificationDayOfWeek.Monday,
            NotificationDayOfWeek.Tuesday,
            NotificationDayOfWeek.Wednesday,
            NotificationDayOfWeek.Thursday,
            NotificationDayOfWeek.Friday,
            NotificationDayOfWeek.Saturday,
            NotificationDayOfWeek.Sunday,
        )

        /**
         * Fallback start used for display and for patches when the stored value is null or blank;
         * with the end below, the default range runs across midnight.
         */
        private const val DEFAULT_QUIET_START = "23:00"

        /**
         * Fallback end, applied under the same null-or-blank rule as the start.
         */
        private const val DEFAULT_QUIET_END = "09:00"
    }
}

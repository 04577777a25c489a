/*
 * Turns the server's notification settings into a list of titled sections for a settings scene,
 * and sends the user's changes back through use cases. The settings flow and a map of per-chat
 * toggle overrides are combined into structureState. The connected-chats flow decides whether a
 * footer button appears, and listSceneViewModelState joins both into the model the scene reads.
 * Every switch or chip change launches its update flow in the view model scope, passed through
 * presentErrorAlertWith with the shared error-alert use case. Only chat rows change locally before
 * the server answers; all other rows follow whatever the settings flow emits next, and navigation
 * is handed to callbacks on payload.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import com.rickclephas.kmp.observableviewmodel.coroutineScope
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CameraStatusPushFrequency
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.notificationsettings.NotificationChat
import io.zalravio.kmpdomain.models.notificationsettings.NotificationSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.notificationsettings.PatchCameraStatusPushFrequencyPayload
import io.zalravio.kmpdomain.models.sharedtypes.SharedGradientDirection
import io.zalravio.kmpdomain.models.sharedtypes.SharedSize
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.notificationsettings.GetNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.PatchChatNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateBillingEmailNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateBillingPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraEventsPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraStatusPushFrequencyUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraStatusPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateInvitationPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateNewsEmailNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateNewsPushNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.utils.extensions.flow.logDebug
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.StructurableProgressViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.chipspicker.StructurableChipsPickerViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Besides the chat override map, every piece of screen state is derived from the injected use
 * cases' flows. Property order matters. The injected use cases must be declared before the flows
 * that call them during construction. structureState and footerState must exist before
 * listSceneViewModelState combines them, or combine would receive a property that is not yet
 * initialized.
 */
open class NotificationSettingsSharedViewModel(
    val payload: NotificationSettingsScenePayload,
): SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    private companion object {

        /**
         * Single disclosure-indicator accessory list, built once in the companion and reused by
         * the do-not-disturb row.
         */
        private val notificationSettingsListRowAccessory = listOf<StructurableListItemViewModel.Accessory>(
            StructurableListItemViewModel.Accessory.DisclosureIndicator,
        )
    }

    override val initialTitle: StringDesc
        get() = MR.strings.notification_settings_title.desc()

    /**
     * A getter, so each read builds a fresh toolbar. Its only item is Done, which just calls
     * payload.onCancel. There is nothing to save at that point because each switch and chip change
     * has already been sent when it happened.
     */
    override val initialToolbar: ToolbarViewModel
        get() = ToolbarViewModel(
            listOf(
                ToolbarViewModel.Item.Done {
                    payload.onCancel()
                },
            ),
        )

    /**
     * Each use case is resolved lazily through Koin on first access.
     * getNotificationSettingsUseCase is read by notificationSettingsState during construction, so
     * it is resolved as soon as the view model is created.
     */
    private val getNotificationSettingsUseCase: GetNotificationSettingsUseCase by inject()
    private val updateBillingPushNotificationSettingsUseCase: UpdateBillingPushNotificationSettingsUseCase by inject()
    private val updateBillingEmailNotificationSettingsUseCase: UpdateBillingEmailNotificationSettingsUseCase by inject()
    private val updateCameraStatusPushNotificationSettingsUseCase: UpdateCameraStatusPushNotificationSettingsUseCase by inject()
    private val updateCameraStatusPushFrequencyUseCase: UpdateCameraStatusPushFrequencyUseCase by inject()
    private val updateInvitationPushNotificationSettingsUseCase: UpdateInvitationPushNotificationSettingsUseCase by inject()
    private val updateNewsPushNotificationSettingsUseCase: UpdateNewsPushNotificationSettingsUseCase by inject()
    private val updateNewsEmailNotificationSettingsUseCase: UpdateNewsEmailNotificationSettingsUseCase by inject()
    private val updateCameraEventsPushNotificationSettingsUseCase: UpdateCameraEventsPushNotificationSettingsUseCase by inject()
    private val patchChatNotificationSettingsUseCase: PatchChatNotificationSettingsUseCase by inject()
    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()
    private val getExternalMessengerChatsUseCase: GetExternalMessengerChatsUseCase by inject()

    /**
     * Starts fetching at construction (Eagerly) and holds Loading until the first emission, so
     * structureState shows the spinner section first. The value type is
     * LoadingState<NotificationSettings, HttpException>. A Failed value is not retried here; it
     * leads to rows drawn as off but still switchable.
     */
    private val notificationSettingsState = getNotificationSettingsUseCase
        .executeFlow(Unit)
        .logDebug("getNotificationSettingsUseCase")
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, LoadingState.Loading)

    // Messenger chats connected on the server.
    private val connectedChatsState: StateFlow<List<ExternalMessengerChat>> = getExternalMessengerChatsUseCase
        .executeFlow(GetExternalMessengerChatsUseCase.Payload())
        .map { state -> (state as? LoadingState.Loaded)?.value.orEmpty() }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, emptyList())

    // Optimistic per-chat enable toggle overrides (keyed by chat id).
    // Absent ⇒ use `NotificationChat.enabled` from settings response.
    private val chatNotificationToggleOverrides = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /**
     * Static navigation row. It is built once because it does not depend on settings, and opening
     * the do-not-disturb screen is left to payload.
     */
    private val doNotDisturbItem = StructurableListItemViewModel(
        id = "do_not_disturb",
        image = StructurableListItemViewModel.Image.Image(
            imageResource = MR.images.icon_bell_slash,
            fill = StructurableFilling.Solid(MR.colors.primary_text),
        ),
        primaryText = TextProperties.primary(MR.strings.notification_settings_do_not_disturb.desc()),
        accessory = notificationSettingsListRowAccessory,
        onSelect = {
            payload.onDoNotDisturbSettings()
        },
    )

    /**
     * Always the last row of the events section in every non-loading state. Its Connect button
     * opens the chatbot picker with true, the same call the empty-state footer button makes.
     */
    private val messengersItem = StructurableListItemViewModel(
        id = "messengers",
        image = StructurableListItemViewModel.Image.Image(
            imageResource = MR.images.icon_message_badge,
            fill = StructurableFilling.Solid(MR.colors.primary_text),
        ),
        primaryText = TextProperties.primary(MR.strings.notification_settings_messengers.desc()),
        accessory = listOf(
            StructurableListItemViewModel.Accessory.Button(
                title = MR.strings.notification_settings_messengers_connect.desc(),
                action = { payload.onShowChatbotsPicker(true) },
            ),
        ),
    )

    /**
     * Rebuilt whenever either the settings state or the chat override map changes, so an
     * optimistic chat toggle redraws the list at once without waiting for a server response. Holds
     * an empty list until the combine emits its first value.
     */
    override val structureState: StateFlow<List<StructurableSection>> = combine(
        notificationSettingsState,
        chatNotificationToggleOverrides,
    ) { state, chatToggleOverrides ->
        if (state is LoadingState.Loading) {
            // While loading, the whole screen is one section holding a single progress indicator.
            listOf(
                listOf(StructurableProgressViewModel()).wrapToSafeSection("section_loading"),
            )
        } else {
            // Both Loaded and Failed take this branch, in fixed order: do not disturb, camera
            // status, payments and billing, invitations, news and promotions, events. A Failed
            // state still draws every section with switches off but enabled. In that case the
            // events section holds only the camera events row and the messengers row.
            listOf(
                listOf(doNotDisturbItem).wrapToSafeSection("section_do_not_disturb"),
                cameraStatusSectionItems(state).wrapToSafeSection(
                    "section_camera_status",
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.notification_settings_camera_status_section.desc(),
                    ),
                ),
                paymentsAndBillingSectionItems(state).wrapToSafeSection(
                    "section_payments_and_billing",
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.notification_settings_payments_and_billing_section.desc(),
                    ),
                ),
                listOf(invitationPushRow(state)).wrapToSafeSection(
                    "section_invitations",
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.notification_settings_invitations_section.desc(),
                    ),
                ),
                newsAndPromotionsSectionItems(state).wrapToSafeSection(
                    "section_news_and_promotions",
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.notification_settings_news_and_promotions_section.desc(),
                    ),
                ),
                eventsSectionItems(state, chatToggleOverrides).wrapToSafeSection(
                    "section_events",
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.notification_settings_events_section.desc(),
                    ),
                    StructurableSection.HeaderFooter.Text(
                        MR.strings.notification_settings_events_section_footer.desc(),
                    ),
                ),
            )
        }
    }.stateIn(
        scope = viewModelScope.coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList(),
    )

    /**
     * Offers a Connect messengers button under the list only when the chat list is empty.
     * connectedChatsState maps every non-Loaded state to an empty list and starts empty, so the
     * button also shows while chats are loading and after they fail to load.
     */
    private val footerState: StateFlow<StructurableButtonViewModel?> = connectedChatsState
        .map { chats ->
            if (chats.isEmpty()) {
                StructurableButtonViewModel(
                    id = "connect_messengers",
                    title = MR.strings.notification_settings_messengers_connect.desc(),
                    action = { payload.onShowChatbotsPicker(true) },
                )
            } else {
                null
            }
        }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Final model for the scene: the sections plus the optional footer wrapped in a vertical
     * stack. Starts as ListSceneViewModel.empty and re-emits whenever either input changes.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> = combine(
        structureState,
        footerState,
    ) { structure, footer ->
        ListSceneViewModel(structure = structure, footer = footer?.wrapToVStack())
    }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, ListSceneViewModel.empty)

    /**
     * Push switch for camera status. Loaded shows the server value and enables the switch. Loading
     * shows off and disabled, so no toggle can be sent before the value is known. Failed shows off
     * but enabled, so the user can still send a toggle even though the real value was never shown.
     * Every settings-backed switch row below repeats this three-way mapping; chat rows do not.
     */
    private fun cameraStatusPushRow(state: LoadingState<NotificationSettings, HttpException>): StructurableListItemViewModel {
        val isChecked: Boolean
        val enabled: Boolean
        when (state) {
            is LoadingState.Loaded -> {
                isChecked = state.value.cameraStatusPushEnabled
                enabled = true
            }
            LoadingState.Loading -> {
                isChecked = false
                enabled = false
            }
            is LoadingState.Failed -> {
                isChecked = false
                enabled = true
            }
        }

        return StructurableListItemViewModel(
            id = "camera_status_push",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_app_badge,
                fill = StructurableFilling.Solid(MR.colors.primary),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_push_notifications.desc()),
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isChecked,
                    isEnabled = enabled,
                    onChange = ::onCameraStatusPushChanged,
                )
            ),
        )
    }

    /**
     * Sends the new value and returns at once; the request runs as a flow collected in the view
     * model scope. Nothing local is changed here, so what the switch shows afterwards depends on
     * the next settings emission.
     */
    private fun onCameraStatusPushChanged(checked: Boolean) {
        updateCameraStatusPushNotificationSettingsUseCase
            .executeFlow(
                UpdateCameraStatusPushNotificationSettingsUseCase.Payload(
                    toggle = NotificationTogglePayload(checked),
                )
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Chip picker with one chip per entry of CameraStatusPushFrequency.knownEntries, each chip id
     * being that frequency's name. A null frequency from the server is shown as EveryHour, so the
     * picker always has a selection. Selecting the chip equal to current sends nothing. current is
     * captured when this picker is built, that is, from the latest settings value.
     */
    private fun cameraStatusFrequency(settings: NotificationSettings): StructurableChipsPickerViewModel {
        val current = settings.cameraStatusPushFrequency ?: CameraStatusPushFrequency.EveryHour

        return StructurableChipsPickerViewModel(
            id = "camera_status_push_frequency_chips",
            chips = CameraStatusPushFrequency.knownEntries.map { frequency ->
                StructurableChipsPickerViewModel.Chip(
                    id = frequency.name,
                    text = frequencyTitle(frequency),
                )
            },
            selectedChipId = current.name,
            onSelectionChange = { id ->
                if (id != current.name) {
                    // find returns null for an id that matches no known name, and then no request
                    // is sent.
                    CameraStatusPushFrequency.knownEntries.find { it.name == id }?.let {
                        onCameraStatusFrequencyChanged(it)
                    }
                }
            },
        )
    }

    /**
     * Chip label for each frequency. Any value other than the three handled here is labelled with
     * a literal question mark instead of a localized string.
     */
    private fun frequencyTitle(frequency: CameraStatusPushFrequency): StringDesc = when (frequency) {
        CameraStatusPushFrequency.EveryHour -> MR.strings.notification_settings_camera_status_frequency_once_hour.desc()
        CameraStatusPushFrequency.EveryThreeHours -> MR.strings.notification_settings_camera_status_frequency_every_three_hours.desc()
        CameraStatusPushFrequency.OncePerDay -> MR.strings.notification_settings_camera_status_frequency_once_day.desc()
        else -> "?".desc()
    }

    /**
     * The payload carries only the new frequency. As with the switches, no local state changes, so
     * the selected chip follows the next settings emission.
     */
    private fun onCameraStatusFrequencyChanged(frequency: CameraStatusPushFrequency) {
        updateCameraStatusPushFrequencyUseCase
            .executeFlow(
                UpdateCameraStatusPushFrequencyUseCase.Payload(
                    patch = PatchCameraStatusPushFrequencyPayload(
                        pushFrequency = frequency,
                    ),
                ),
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Camera status section: the push switch always, and the frequency picker only when settings
     * are loaded and camera status push is on. Example: Loaded with cameraStatusPushEnabled false
     * gives one row. Once a settings value arrives with it set to true, the section gives two
     * rows.
     */
    private fun cameraStatusSectionItems(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): List<StructurableViewModel> {
        val items = mutableListOf<StructurableViewModel>(cameraStatusPushRow(settingsState))

        if (settingsState is LoadingState.Loaded && settingsState.value.cameraStatusPushEnabled) {
            items.add(cameraStatusFrequency(settingsState.value))
        }

        return items
    }

    /**
     * Billing push switch, the first of the two billing rows and the one given
     * StructurableSeparator.Full.
     */
    private fun billingPushRow(state: LoadingState<NotificationSettings, HttpException>): StructurableListItemViewModel {
        val isChecked: Boolean
        val enabled: Boolean
        when (state) {
            is LoadingState.Loaded -> {
                isChecked = state.value.billingPushEnabled
                enabled = true
            }
            LoadingState.Loading -> {
                isChecked = false
                enabled = false
            }
            is LoadingState.Failed -> {
                isChecked = false
                enabled = true
            }
        }

        return StructurableListItemViewModel(
            id = "billing_push",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_app_badge,
                fill = StructurableFilling.Solid(MR.colors.primary),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_push_notifications.desc()),
            separator = StructurableSeparator.Full,
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isChecked,
                    isEnabled = enabled,
                    onChange = ::onBillingPushChanged,
                ),
            ),
        )
    }

    /**
     * Billing email switch. It has the same Loaded, Loading and Failed mapping as the push rows,
     * with the mail icon in the primary text colour and no separator.
     */
    private fun billingMailRow(state: LoadingState<NotificationSettings, HttpException>): StructurableListItemViewModel {
        val isChecked: Boolean
        val enabled: Boolean
        when (state) {
            is LoadingState.Loaded -> {
                isChecked = state.value.billingEmailEnabled
                enabled = true
            }
            LoadingState.Loading -> {
                isChecked = false
                enabled = false
            }
            is LoadingState.Failed -> {
                isChecked = false
                enabled = true
            }
        }

        return StructurableListItemViewModel(
            id = "billing_mail",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_mail,
                fill = StructurableFilling.Solid(MR.colors.primary_text),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_email_notifications.desc()),
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isChecked,
                    isEnabled = enabled,
                    onChange = ::onBillingMailChanged,
                ),
            ),
        )
    }

    /**
     * Sends the billing push toggle. Errors go through presentErrorAlertWith, and no local state
     * is touched.
     */
    private fun onBillingPushChanged(enabled: Boolean) {
        updateBillingPushNotificationSettingsUseCase
            .executeFlow(
                UpdateBillingPushNotificationSettingsUseCase.Payload(
                    toggle = NotificationTogglePayload(isEnabled = enabled),
                ),
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Sends the billing email toggle the same way; the switch only changes when new settings are
     * emitted.
     */
    private fun onBillingMailChanged(enabled: Boolean) {
        updateBillingEmailNotificationSettingsUseCase
            .executeFlow(
                UpdateBillingEmailNotificationSettingsUseCase.Payload(
                    toggle = NotificationTogglePayload(isEnabled = enabled),
                ),
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Payments and billing section: push row first, then email row, for whatever state is passed
     * in.
     */
    private fun paymentsAndBillingSectionItems(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): List<StructurableViewModel> = listOf(
        billingPushRow(settingsState),
        billingMailRow(settingsState),
    )

    /**
     * Invitation push switch, the only row of its section and, unlike the billing and news push
     * rows, built without a separator.
     */
    private fun invitationPushRow(state: LoadingState<NotificationSettings, HttpException>): StructurableListItemViewModel {
        val isChecked: Boolean
        val enabled: Boolean
        when (state) {
            is LoadingState.Loaded -> {
                isChecked = state.value.invitationPushEnabled
                enabled = true
            }
            LoadingState.Loading -> {
                isChecked = false
                enabled = false
            }
            is LoadingState.Failed -> {
                isChecked = false
                enabled = true
            }
        }

        return StructurableListItemViewModel(
            id = "invitation_push",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_app_badge,
                fill = StructurableFilling.Solid(MR.colors.primary),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_push_notifications.desc()),
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isChecked,
                    isEnabled = enabled,
                    onChange = ::onInvitationPushChanged,
                ),
            ),
        )
    }

    /**
     * Sends the invitation push toggle through its own use case. Failures are handled only by the
     * error alert.
     */
    private fun onInvitationPushChanged(enabled: Boolean) {
        updateInvitationPushNotificationSettingsUseCase
            .executeFlow(
                UpdateInvitationPushNotificationSettingsUseCase.Payload(
                    toggle = NotificationTogglePayload(isEnabled = enabled),
                ),
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * News push switch, first of the two news rows and the one carrying the full separator.
     */
    private fun newsPushRow(state: LoadingState<NotificationSettings, HttpException>): StructurableListItemViewModel {
        val isChecked: Boolean
        val enabled: Boolean
        when (state) {
            is LoadingState.Loaded -> {
                isChecked = state.value.newsPushEnabled
                enabled = true
            }
            LoadingState.Loading -> {
                isChecked = false
                enabled = false
            }
            is LoadingState.Failed -> {
                isChecked = false
                enabled = true
            }
        }

        return StructurableListItemViewModel(
            id = "news_push",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_app_badge,
                fill = StructurableFilling.Solid(MR.colors.primary),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_push_notifications.desc()),
            separator = StructurableSeparator.Full,
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isChecked,
                    isEnabled = enabled,
                    onChange = ::onNewsPushChanged,
                ),
            ),
        )
    }

    /**
     * News email switch, the second row of the news section.
     */
    private fun newsEmailRow(state: LoadingState<NotificationSettings, HttpException>): StructurableListItemViewModel {
        val isChecked: Boolean
        val enabled: Boolean
        when (state) {
            is LoadingState.Loaded -> {
                isChecked = state.value.newsEmailEnabled
                enabled = true
            }
            LoadingState.Loading -> {
                isChecked = false
                enabled = false
            }
            is LoadingState.Failed -> {
                isChecked = false
                enabled = true
            }
        }

        return StructurableListItemViewModel(
            id = "news_email",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_mail,
                fill = StructurableFilling.Solid(MR.colors.primary_text),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_email_notifications.desc()),
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isChecked,
                    isEnabled = enabled,
                    onChange = ::onNewsEmailChanged,
                ),
            ),
        )
    }

    /**
     * Sends the news push toggle. The displayed value stays tied to the settings flow.
     */
    private fun onNewsPushChanged(enabled: Boolean) {
        updateNewsPushNotificationSettingsUseCase
            .executeFlow(
                UpdateNewsPushNotificationSettingsUseCase.Payload(
                    toggle = NotificationTogglePayload(isEnabled = enabled),
                ),
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Sends the news email toggle with the same fire-and-forget pattern as the other settings
     * switches.
     */
    private fun onNewsEmailChanged(enabled: Boolean) {
        updateNewsEmailNotificationSettingsUseCase
            .executeFlow(
                UpdateNewsEmailNotificationSettingsUseCase.Payload(
                    toggle = NotificationTogglePayload(isEnabled = enabled),
                ),
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * News and promotions section: push row, then email row.
     */
    private fun newsAndPromotionsSectionItems(
        settingsState: LoadingState<NotificationSettings, HttpException>,
    ): List<StructurableViewModel> = listOf(
        newsPushRow(settingsState),
        newsEmailRow(settingsState),
    )

    /**
     * Camera events push switch. It is always first in the events section, ahead of any chat rows
     * and the messengers row.
     */
    private fun cameraEventsPushRow(state: LoadingState<NotificationSettings, HttpException>): StructurableListItemViewModel {
        val isChecked: Boolean
        val enabled: Boolean
        when (state) {
            is LoadingState.Loaded -> {
                isChecked = state.value.cameraEventsPushEnabled
                enabled = true
            }
            LoadingState.Loading -> {
                isChecked = false
                enabled = false
            }
            is LoadingState.Failed -> {
                isChecked = false
                enabled = true
            }
        }

        return StructurableListItemViewModel(
            id = "camera_events_push",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_app_badge,
                fill = StructurableFilling.Solid(MR.colors.primary),
            ),
            primaryText = TextProperties.primary(MR.strings.notification_settings_push_notifications.desc()),
            separator = StructurableSeparator.Full,
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isChecked,
                    isEnabled = enabled,
                    onChange = ::onCameraEventsPushChanged,
                ),
            ),
        )
    }

    /**
     * Sends the camera events push toggle. This does not affect the chat rows below it, which have
     * their own per-chat requests.
     */
    private fun onCameraEventsPushChanged(enabled: Boolean) {
        updateCameraEventsPushNotificationSettingsUseCase
            .executeFlow(
                UpdateCameraEventsPushNotificationSettingsUseCase.Payload(
                    toggle = NotificationTogglePayload(isEnabled = enabled),
                ),
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * One switch row per notification chat. Prefixing the chat id keeps these row ids apart from
     * the fixed ids used elsewhere on the screen. No isEnabled is set here; chat rows are only
     * built from a Loaded state.
     */
    private fun notificationChatRow(
        chat: NotificationChat,
        toggleOverrides: Map<String, Boolean>,
    ): StructurableListItemViewModel {
        // A pending override wins over the server value. Example: chat.enabled false with an
        // override of true renders the switch on.
        val isEnabled = toggleOverrides[chat.id] ?: chat.enabled

        return StructurableListItemViewModel(
            id = "notification_chat_${chat.id}",
            image = chatBrandIcon(chat.platform),
            primaryText = TextProperties.primary(chatTitle(chat)),
            separator = StructurableSeparator.Full,
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = isEnabled,
                    onChange = { enabled -> onNotificationChatEnableChanged(chat, enabled) },
                ),
            ),
        )
    }

    /**
     * Optimistically flips one chat, then confirms or rolls back from the patch result. chat is
     * the object captured when the row was built, so chat.enabled is the server value from that
     * render.
     */
    private fun onNotificationChatEnableChanged(chat: NotificationChat, enabled: Boolean) {
        val chatId = chat.id
        // The value the user currently sees: the pending override if there is one, otherwise the
        // server value.
        val currentEnabled = chatNotificationToggleOverrides.value[chatId] ?: chat.enabled

        // A callback that repeats the shown value sends no request and leaves the override map
        // unchanged.
        if (enabled == currentEnabled) {
            return
        }

        // Records the new value before the request so structureState redraws the switch
        // immediately. Adding a pair builds a new map, which the state flow emits because it
        // differs from the old one.
        chatNotificationToggleOverrides.value = chatNotificationToggleOverrides.value + (chatId to enabled)

        // Each emitted state is inspected. Failed rolls the override back, Loaded drops it, and
        // any other state, such as Loading, leaves the optimistic value in place.
        patchChatNotificationSettingsUseCase
            .executeFlow(
                PatchChatNotificationSettingsUseCase.Payload(
                    chatId = chatId,
                    toggle = NotificationTogglePayload(isEnabled = enabled),
                ),
            )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .onEach { state ->
                when (state) {
                    is LoadingState.Failed -> {
                        // Rollback restores what the user saw before the tap. Example:
                        // chat.enabled true, no override, and the user turns the chat off.
                        // currentEnabled is true, equal to chat.enabled, so the entry is removed
                        // and the row shows true again. If an earlier override had made
                        // currentEnabled differ from chat.enabled, that earlier value is put back
                        // instead.
                        chatNotificationToggleOverrides.value = chatNotificationToggleOverrides.value.toMutableMap().apply {
                            if (currentEnabled == chat.enabled) {
                                remove(chatId)
                            } else {
                                put(chatId, currentEnabled)
                            }
                        }
                    }
                    is LoadingState.Loaded -> {
                        // On success the override is removed, and the row shows chat.enabled from
                        // the latest settings value that structureState combines.
                        chatNotificationToggleOverrides.value = chatNotificationToggleOverrides.value.toMutableMap().apply {
                            remove(chatId)
                        }
                    }
                    else -> Unit
                }
            }
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * BotChat rows get a fixed localized title. Every other platform, including null, shows the
     * chat's name, or an empty title when the name is null.
     */
    private fun chatTitle(chat: NotificationChat): StringDesc = when (chat.platform) {
        ChatPlatform.BotChat -> MR.strings.notification_settings_in_app_chat.desc()
        else -> chat.name.orEmpty().desc()
    }

    /**
     * BotChat gets a 24-point rounded-square icon on a horizontal gradient, and Max gets its brand
     * image. Every other value, null included, falls through to the Telegram brand image.
     */
    private fun chatBrandIcon(platform: ChatPlatform?): StructurableListItemViewModel.Image = when (platform) {
        ChatPlatform.BotChat -> StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_stars,
            background = StructurableFilling.Gradient(
                colors = listOf(
                    MR.colors.assistant_gradient_start,
                    MR.colors.assistant_gradient_end,
                ),
                direction = SharedGradientDirection.HORIZONTAL,
            ),
            size = SharedSize(24f),
        )
        ChatPlatform.Max -> StructurableListItemViewModel.Image.Image(
            imageResource = MR.images.brand_max_24,
            fill = null,
        )
        else -> StructurableListItemViewModel.Image.Image(
            imageResource = MR.images.brand_telegram_24,
            fill = null,
        )
        // TODO: unknown image ?
    }

    /**
     * Sort key for chat rows: BotChat 0, Telegram 1, Max 2. Anything else, including null, gets
     * Int.MAX_VALUE so it sorts after the known platforms.
     */
    private fun chatSortOrder(platform: ChatPlatform?): Int = when (platform) {
        ChatPlatform.BotChat -> 0
        ChatPlatform.Telegram -> 1
        ChatPlatform.Max -> 2
        else -> Int.MAX_VALUE
    }

    /**
     * Events section: camera events switch first, then chats only when settings are loaded, then
     * the messengers row. Without a Loaded state the section holds just the first and last rows.
     */
    private fun eventsSectionItems(
        settingsState: LoadingState<NotificationSettings, HttpException>,
        chatToggleOverrides: Map<String, Boolean>,
    ): List<StructurableViewModel> {
        val items = mutableListOf<StructurableViewModel>(cameraEventsPushRow(settingsState))

        if (settingsState is LoadingState.Loaded) {
            // Chats are ordered by chatSortOrder, with ties broken by the platform's own ordering.
            // Because sortedWith is stable, chats of the same platform keep the server's order.
            // Example: [Max A, BotChat B, Telegram C, Max D] becomes B, C, A, D. A null chats list
            // gives no chat rows.
            settingsState.value.chats.orEmpty()
                .sortedWith(compareBy<NotificationChat> { chatSortOrder(it.platform) }.thenBy { it.platform })
                .forEach { chat ->
                    items.add(notificationChatRow(chat, chatToggleOverrides))
                }
        }

        // Added after the chats in every case, so the connect row stays at the end of the section.
        items.add(messengersItem)

        return items
    }
}

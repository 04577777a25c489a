/*
 * Builds the main preferences screen as a list of sections of tappable rows and exposes it as
 * state flows. The customer email is held in emailState and mapped through buildStructure into
 * structureState, which is in turn wrapped into listSceneViewModelState. Both flows are shared
 * eagerly, so each emission re-runs both mappings. Only the account row depends on state and is
 * rebuilt on each emission; every other row is built once at construction and reused. Selecting a
 * row calls back into the payload, while the support row instead presents an action sheet through
 * a use case.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.main

import com.rickclephas.kmp.observableviewmodel.coroutineScope

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.models.SharedApplicationActionSheet
import io.zalravio.kmpdomain.models.sharedtypes.SharedGradientDirection
import io.zalravio.kmpdomain.models.sharedtypes.SharedVerticalAlignment
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationActionSheetUseCase
import io.zalravio.kmpdomain.usecases.customers.GetCurrentCustomerEmailUseCase
import io.zalravio.kmpdomain.usecases.telegram.GetTelegramChannelsUseCase
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The payload supplies the navigation and URL callbacks that the rows call, plus the
 * showCameraphone flag that decides whether the camera section is built.
 */
open class MainPreferencesSharedViewModel(val payload: MainPreferencesScenePayload):
    SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    companion object {
        /**
         * A single-element accessory list shared by every row, so all rows show the same
         * disclosure indicator.
         */
        private val mainPreferencesListRowAccessory: List<StructurableListItemViewModel.Accessory> = listOf(
            StructurableListItemViewModel.Accessory.DisclosureIndicator
        )
    }

    /**
     * The getter builds a new resource description on each read instead of storing one.
     */
    override val initialTitle: StringDesc
        get() = MR.strings.main_preferences_title.desc()

    /**
     * These delegates resolve their dependency through Koin on first access. They must be declared
     * above emailState, because its initializer reads one of them during construction.
     */
    private val getCurrentCustomerEmailUseCase: GetCurrentCustomerEmailUseCase by inject()
    private val getTelegramChannelsUseCase: GetTelegramChannelsUseCase by inject()
    private val presentSharedApplicationActionSheetUseCase: PresentSharedApplicationActionSheetUseCase by inject()

    /**
     * Seeded with the email read at construction, so structureState has a real value from the
     * start. As a StateFlow, it ignores an assignment that equals the current value.
     */
    private val emailState = MutableStateFlow(getCurrentCustomerEmailUseCase.execute(Unit))

    /**
     * Re-reads the email and stores it. A changed value rebuilds the sections and the list scene
     * model downstream. An unchanged value emits nothing, so calling this repeatedly costs no
     * rebuild.
     */
    fun refreshEmail() {
        emailState.value = getCurrentCustomerEmailUseCase.execute(Unit)
    }

    private fun accountItem(email: String?): StructurableListItemViewModel {
        val visibleEmail = email?.takeIf(String::isNotBlank)

        return StructurableListItemViewModel(
            id = "account",
            image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
                image = MR.images.icon_profile_fill,
                background = StructurableFilling.Solid(MR.colors.main_preferences_icon_dark_grey),
            ),
            primaryText = TextProperties.primary(MR.strings.main_preferences_account.desc()),
            secondaryText = visibleEmail?.let { TextProperties.secondary(it.desc(), lineLimit = 1) },
            accessory = mainPreferencesListRowAccessory,
            onSelect = { payload.onAccount() },
        )
    }

    /**
     * Built once during construction and reused unchanged in every structure that buildStructure
     * returns.
     */
    private val paymentAndBillingItem = StructurableListItemViewModel(
        id = "payment_and_billing",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_card_fill,
            background = StructurableFilling.Solid(MR.colors.system_green),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_payment_and_billing.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.onPaymentAndBilling() },
    )

    /**
     * The primary text is a horizontal stack of the title and a small 9-point literal label tinted
     * with the gradient's end colour. The stack is top-aligned, so the label sits raised beside
     * the title. The icon background is a horizontal two-colour gradient rather than a solid fill.
     */
    private val aiAgentItem = StructurableListItemViewModel(
        id = "ai_agent",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_stars,
            background = StructurableFilling.Gradient(
                colors = listOf(
                    MR.colors.assistant_gradient_start,
                    MR.colors.assistant_gradient_end,
                ),
                direction = SharedGradientDirection.HORIZONTAL,
            ),
        ),
        primaryText = StructurableListItemViewModel.PrimaryText.HStack(
            texts = listOf(
                TextProperties.primary(MR.strings.main_preferences_ai_agent.desc()),
                TextProperties(
                    text = "βeta".desc(),
                    font = TextProperties.Font.Regular(size = 9f),
                    color = TextProperties.Color.Custom(MR.colors.assistant_gradient_end),
                ),
            ),
            alignment = SharedVerticalAlignment.TOP,
        ),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.onAiAgent() },
    )

    private val notificationSettingsItem = StructurableListItemViewModel(
        id = "notifications_settings",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_bell,
            background = StructurableFilling.Solid(MR.colors.primary),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_notifications_settings.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.onNotificationSettings() },
    )

    private val locationsAndRoomsItem = StructurableListItemViewModel(
        id = "locations_and_rooms",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_map_fill,
            background = StructurableFilling.Solid(MR.colors.main_preferences_icon_violet),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_locations_and_rooms.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.onLocationsAndRooms() },
    )

    private val downloadsItem = StructurableListItemViewModel(
        id = "downloads",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_cloud_download_fill,
            background = StructurableFilling.Solid(MR.colors.system_purple),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_downloads.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.onDownloads() },
    )

    private val usersAndPermissionsItem = StructurableListItemViewModel(
        id = "users_and_permissions",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_person_2_fill,
            background = StructurableFilling.Solid(MR.colors.main_preferences_icon_system_blue),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_users_and_permissions.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.onUsersAndPermissions() },
    )

    /**
     * The URL comes from a string resource, so it can vary with the resource localisation.
     */
    private val faqItem = StructurableListItemViewModel(
        id = "faq",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_question_fill,
            background = StructurableFilling.Solid(MR.colors.main_preferences_icon_orange),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_faq.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.openUrl(MR.strings.main_preferences_faq_url.desc()) },
    )

    /**
     * The channel URL is fetched from the use case each time the row is tapped, not when the row
     * is built.
     */
    private val telegramChannelItem = StructurableListItemViewModel(
        id = "telegram_channel",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_zalravio,
            background = StructurableFilling.Solid(MR.colors.main_preferences_icon_teal),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_telegram_channel.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.openUrl(getTelegramChannelsUseCase.execute(Unit).channel.url.desc()) },
    )

    /**
     * A tap shows the support sheet with two actions. A long press shows the same sheet with a
     * third action for sharing logs.
     */
    private val supportItem = StructurableListItemViewModel(
        id = "support",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_message,
            background = StructurableFilling.Solid(MR.colors.main_preferences_icon_light_blue),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_support.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { presentSupportActionSheet(includeLogsAction = false) },
        onLongSelect = { presentSupportActionSheet(includeLogsAction = true) },
    )

    private val aboutItem = StructurableListItemViewModel(
        id = "about",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_info_fill,
            background = StructurableFilling.Solid(MR.colors.system_purple),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_about.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.onAbout() },
    )

    /**
     * This is the only row with a fixed subtitle, and it appears only when payload.showCameraphone
     * is true.
     */
    private val phoneAsSecurityCameraItem = StructurableListItemViewModel(
        id = "phone_as_security_camera",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_phone_camera_fill,
            background = StructurableFilling.Solid(MR.colors.system_red),
        ),
        primaryText = TextProperties.primary(MR.strings.main_preferences_phone_as_security_camera.desc()),
        secondaryText = TextProperties.secondary(MR.strings.main_preferences_phone_as_security_camera_subtitle.desc()),
        accessory = mainPreferencesListRowAccessory,
        onSelect = { payload.onPhoneAsSecurityCamera() },
    )

    // Declared after the items: eager sharing may build the structure right away.
    override val structureState: StateFlow<List<StructurableSection>> = emailState
        .map(::buildStructure)
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Wraps each section list into a list scene model. The initial value is
     * ListSceneViewModel.empty until the first mapping runs. It is declared after structureState
     * because its initializer reads that flow.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> = structureState
        .map { sections -> ListSceneViewModel(structure = sections) }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, ListSceneViewModel.empty)

    /**
     * Builds a fresh sheet on each call and hands it to the presentation use case. The Telegram
     * action looks up its support URL only when that action is chosen.
     */
    private fun presentSupportActionSheet(includeLogsAction: Boolean) {
        presentSharedApplicationActionSheetUseCase.execute(
            SharedApplicationActionSheet(
                title = MR.strings.main_preferences_support_action_sheet_title.desc(),
                actions = listOfNotNull(
                    SharedApplicationActionSheet.Action(
                        title = MR.strings.main_preferences_support_action_sheet_report_issue.desc(),
                        action = { payload.onSupport() },
                    ),
                    SharedApplicationActionSheet.Action(
                        title = MR.strings.main_preferences_support_action_sheet_telegram.desc(),
                        action = { payload.openUrl(getTelegramChannelsUseCase.execute(Unit).support.url.desc()) },
                    ),
                    if (includeLogsAction) {
                        // Included only for the long-press path. Otherwise the null below is
                        // dropped by listOfNotNull, so the sheet shows two actions instead of
                        // three.
                        SharedApplicationActionSheet.Action(
                            title = MR.strings.main_preferences_support_action_sheet_share_logs.desc(),
                            action = { payload.onShareLogs() },
                        )
                    } else {
                        null
                    },
                ),
            ),
        )
    }

    /**
     * Assembles the sections in a fixed order: account and billing, then the feature rows, then
     * help and about, then the optional camera section. The section ids are fixed strings.
     * listOfNotNull removes any null entry, so the section count varies: with showCameraphone
     * false the camera entry is null and is dropped.
     */
    private fun buildStructure(email: String?): List<StructurableSection> = listOfNotNull(
        listOf(accountItem(email), paymentAndBillingItem)
            .wrapToSafeSection(id = "section_account_billing"),
        listOf(
            aiAgentItem,
            notificationSettingsItem,
            locationsAndRoomsItem,
            downloadsItem,
            usersAndPermissionsItem,
        )
            .wrapToSafeSection(id = "section_ai_rooms_telegram_users"),
        listOf(faqItem, telegramChannelItem, supportItem, aboutItem)
            .wrapToSafeSection(id = "section_help_about"),
        if (payload.showCameraphone) {
            // The payload flag is read on every rebuild, so this section follows whatever value
            // the flag has when an email emission arrives.
            listOf(phoneAsSecurityCameraItem)
                .wrapToSafeSection(id = "section_phone_camera")
        } else {
            null
        },
    )
}

/*
 * Builds the account settings list and runs its logout, full reset and account deletion flows. The
 * logout and delete rows each open a confirmation action sheet through the shared use case, and
 * the chosen action starts a flow that unsubscribes push notifications before logging out and
 * calling back into the payload. deleteAccountState is the only mutable state: its changes feed
 * deleteAccountItem, then structureState, then listSceneViewModelState, and both state flows are
 * started eagerly in the view model's coroutine scope. Each use-case flow goes through
 * presentErrorAlertWith with the error alert use case before its results are handled.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.accountsettings

import com.rickclephas.kmp.observableviewmodel.coroutineScope

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.SharedApplicationActionSheet
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationActionSheetUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.customers.CustomersFullResetUseCase
import io.zalravio.kmpdomain.usecases.customers.CustomersLogoutUseCase
import io.zalravio.kmpdomain.usecases.customers.DeleteAccountUseCase
import io.zalravio.kmpdomain.usecases.customers.GetIsBetaUseCase
import io.zalravio.kmpdomain.usecases.pushnotifications.UnsubscribePushNotificationsUseCase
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The payload supplies the callbacks the rows and flows end with: onChangeEmail as a row action,
 * and onLogout and onFullReset after their auth flows.
 */
class AccountSettingsSharedViewModel(
    val payload: AccountSettingsScenePayload
) : SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    companion object {
        /**
         * Only the change email row uses this accessory list; the logout row has none, and the
         * delete row builds its own from the loading state.
         */
        private val accountSettingsDisclosureAccessory = listOf(
            StructurableListItemViewModel.Accessory.DisclosureIndicator,
        )
    }

    /**
     * Koin's inject is lazy, so each use case below is resolved on first access rather than when
     * the view model is built.
     */
    private val presentSharedApplicationActionSheetUseCase by inject<PresentSharedApplicationActionSheetUseCase>()
    private val presentSharedApplicationErrorAlertUseCase by inject<PresentSharedApplicationErrorAlertUseCase>()
    private val deleteAccountUseCase by inject<DeleteAccountUseCase>()
    private val unsubscribePushNotificationsUseCase by inject<UnsubscribePushNotificationsUseCase>()
    private val customersLogoutUseCase by inject<CustomersLogoutUseCase>()
    private val customersFullResetUseCase by inject<CustomersFullResetUseCase>()
    /**
     * Read each time the logout sheet is built, so beta status is checked when the user taps
     * logout, not when the screen opens.
     */
    private val getIsBetaUseCase by inject<GetIsBetaUseCase>()

    private val changeEmailItem = StructurableListItemViewModel(
        id = "change_email",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            MR.images.icon_at,
            StructurableFilling.Solid(MR.colors.primary),
        ),
        primaryText = TextProperties.primary(MR.strings.account_settings_change_email.desc()),
        accessory = accountSettingsDisclosureAccessory,
        onSelect = payload.onChangeEmail,
    )
    /**
     * Selecting this row only opens a confirmation sheet; logging out happens when the sheet's
     * action is chosen.
     */
    private val logoutItem = StructurableListItemViewModel(
        id = "logout",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            MR.images.icon_power,
            StructurableFilling.Solid(MR.colors.main_preferences_icon_orange),
        ),
        primaryText = TextProperties.primary(MR.strings.account_settings_logout.desc()),
        onSelect = ::requestLogout,
    )
    /**
     * Null means no deletion has been started; Loading shows a spinner on the row and makes
     * requestDeleteAccount ignore further taps.
     */
    private val deleteAccountState = MutableStateFlow<LoadingState<Unit, HttpException>?>(null)
    /**
     * A new row is built for each state emission: Loading gives a Progress accessory, and any
     * other value, null included, gives no accessory.
     */
    private val deleteAccountItem = deleteAccountState.map {
        StructurableListItemViewModel(
            id = "delete_account",
            image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
                MR.images.icon_trash,
                StructurableFilling.Solid(MR.colors.system_red),
            ),
            primaryText = TextProperties.primary(MR.strings.account_settings_delete_account.desc()),
            accessory = if (it is LoadingState.Loading) {
                listOf(StructurableListItemViewModel.Accessory.Progress)
            } else {
                emptyList()
            },
            onSelect = ::requestDeleteAccount,
        )
    }

    /**
     * Starts with an empty list, but because deleteAccountState begins as null the map emits the
     * three sections as soon as the eager collection starts. Only the delete row can change later.
     */
    override val structureState: StateFlow<List<StructurableSection>> = deleteAccountItem.map {
        listOf(
            changeEmailItem.wrapToSafeSection(id = "section_change_email"),
            logoutItem.wrapToSafeSection(id = "section_logout"),
            it.wrapToSafeSection(id = "section_delete_account")
        )
    }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, listOf())

    /**
     * Wraps the sections for the list scene, with null as the second argument;
     * ListSceneViewModel.empty is the value until the first sections arrive.
     */
    val listSceneViewModelState = structureState.map {
        ListSceneViewModel(it, null)
    }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, ListSceneViewModel.empty)

    override val initialTitle: StringDesc
        get() = MR.strings.account_settings_title.desc()

    /**
     * Builds the logout sheet; listOfNotNull drops the null entry, so non-beta users get one
     * action and beta users get two.
     */
    private fun requestLogout() {
        presentSharedApplicationActionSheetUseCase.execute(
            SharedApplicationActionSheet(
                title = MR.strings.account_settings_logout_sheet_title.desc(),
                message = MR.strings.account_settings_logout_sheet_message.desc(),
                actions = listOfNotNull(
                    SharedApplicationActionSheet.Action(
                        title = MR.strings.account_settings_logout.desc(),
                        icon = MR.images.icon_power,
                        style = SharedApplicationActionSheet.Action.Style.DESTRUCTIVE,
                        action = ::logout,
                    ),
                    // Full reset is offered only to beta users
                    if (getIsBetaUseCase.execute(Unit)) {
                        SharedApplicationActionSheet.Action(
                            title = MR.strings.account_settings_full_reset.desc(),
                            icon = MR.images.icon_trash,
                            action = ::fullReset,
                        )
                    } else {
                        null
                    },
                ),
            ),
        )
    }

    /**
     * Logs out and then calls payload.onLogout.
     */
    private fun logout() {
        performLogoutFlow(payload.onLogout)
    }

    /**
     * Logs out and then runs the full reset inside one auth flow, so both happen only after push
     * notifications are unsubscribed, followed by payload.onFullReset.
     */
    private fun fullReset() {
        performAuthFlow(
            authAction = {
                customersLogoutUseCase.execute(Unit)
                customersFullResetUseCase.execute(Unit)
            },
            postAction = payload.onFullReset,
        )
    }

    private fun requestDeleteAccount() {
        // Stops a second confirmation sheet, and so a second deletion, while one is still in
        // flight.
        if (deleteAccountState.value is LoadingState.Loading) return
        presentSharedApplicationActionSheetUseCase.execute(
            SharedApplicationActionSheet(
                title = MR.strings.account_settings_delete_sheet_title.desc(),
                message = MR.strings.account_settings_delete_sheet_message.desc(),
                actions = listOf(
                    SharedApplicationActionSheet.Action(
                        title = MR.strings.delete.desc(),
                        icon = MR.images.icon_trash,
                        style = SharedApplicationActionSheet.Action.Style.DESTRUCTIVE,
                        action = ::deleteAccount,
                    ),
                ),
            ),
        )
    }

    /**
     * Each state from the delete flow is handled in order: a Loaded state first starts the logout
     * flow and is then stored in deleteAccountState. This clears the row's spinner and lets
     * another request through.
     */
    private fun deleteAccount() {
        deleteAccountUseCase.executeFlow(Unit)
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .onEach {
                if (it is LoadingState.Loaded) {
                    performLogoutFlow(payload.onLogout)
                }
            }
            .onEach(deleteAccountState::emit)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Shared by logout and successful deletion: the auth step is only the customer logout,
     * followed by the given callback.
     */
    private fun performLogoutFlow(postAction: () -> Unit) {
        performAuthFlow(
            authAction = {
                customersLogoutUseCase.execute(Unit)
            },
            postAction = postAction,
        )
    }

    // Unsubscribes from push notifications first, then runs the auth and post actions once that has loaded
    private fun performAuthFlow(authAction: () -> Unit, postAction: () -> Unit) {
        // For every Loaded emission, authAction runs and then postAction, so the callback runs
        // only after the auth step returns. Any other state runs neither, so the user stays logged
        // in unless the unsubscribe flow loads.
        unsubscribePushNotificationsUseCase.executeFlow(Unit)
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .onEach {
                if (it is LoadingState.Loaded) {
                    authAction()
                    postAction()
                }
            }
            .launchIn(viewModelScope.coroutineScope)
    }
}

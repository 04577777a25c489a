/*
 * Renders the camera dashboard and reacts to the DashboardViewModel state that is collected
 * through Orbit. Content reads the model's locations to pick a loading, empty or content view;
 * each nested composable fetches the same model type with getScreenModel and collects its state on
 * its own. ScreenEventsHandler runs beside every view. It passes each side effect, together with a
 * set of remembered dialog flags, to handleScreenEvent, and it draws the alert dialogs those flags
 * control. The content view switches between regular mode and selection mode: it hides the nav
 * bar, swaps the top bar, hides the add button and turns off pull to refresh. On phones it also
 * lays a billing alert over the top of the camera list.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.activity.compose.BackHandler
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.common.ui.currentWindowType
import io.evsavan.common.ui.isPhone
import io.evsavan.zalravio.application.utils.navigator.NoScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.navigator.LocalNavBarController
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.InvitationLinkCreationScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.MobileDeviceTypeSelectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.view.components.CamerasContainer
import io.evsavan.zalravio.presentation.mobile.dashboard.view.components.RegularTopBar
import io.evsavan.zalravio.presentation.mobile.dashboard.view.components.SelectionModeTopBar
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.main.tabs.LocalMainNavController
import io.evsavan.zalravio.ui.LoadingScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.DashboardBillingAlertBox
import io.evsavan.zalravio.ui.component.FabAdd
import io.evsavan.zalravio.ui.component.CheckableCard
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.RoomsRow
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The optional action is handed to the view model factory in Content. Screen transitions are
 * delegated to NoScreenTransition.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
class DashboardScreen(
    val action: String? = null
) : UniqueScreen(), ScreenTransition by NoScreenTransition() {
    
    @Composable
    override fun Content() {
        // Only this call passes action through the factory. DashboardContent, DashboardEmptyState
        // and ScreenEventsHandler ask for DashboardViewModel by type alone, without the factory.
        val vm = getScreenModel<DashboardViewModel, DashboardViewModel.Factory> { 
            it.create(action) 
        }
        val viewState by vm.collectAsState()
        
        // The derived state recomputes only when the collected viewState changes, so the branch
        // below is re-evaluated only when the locations value changes its category.
        val screenState by remember {
            derivedStateOf {
                when {
                    // A null locations list means the data has not arrived yet. This case must
                    // come first, because the next check also matches null.
                    viewState.locations == null -> ScreenState.LOADING
                    // Because null was handled above, this branch only catches an empty list. For
                    // example, emptyList() gives EMPTY, while a list with one location falls
                    // through to CONTENT.
                    viewState.locations.isNullOrEmpty() -> ScreenState.EMPTY
                    else -> ScreenState.CONTENT
                }
            }
        }
        
        // This is called outside the when block, so side effects are collected and dialogs can
        // appear in all three screen states, including loading.
        ScreenEventsHandler()

        Box(modifier = Modifier.fillMaxSize()) {
            when (screenState) {
                ScreenState.LOADING -> {
                    LoadingScreen()
                }

                ScreenState.EMPTY -> {
                    // This is the full-screen empty state with its own title bar, because no
                    // Scaffold is shown in this state.
                    DashboardEmptyState()
                }

                ScreenState.CONTENT -> {
                    DashboardContent()
                }
            }
        }
    }

    @Composable
    private fun DashboardContent() {
        val model = getScreenModel<DashboardViewModel>()
        val navigator = LocalNavigator.currentOrThrow

        val tabNav = LocalMainNavController.currentOrThrow
        val navBarController = LocalNavBarController.currentOrThrow
        val state by model.collectAsState()

        val snackbarHostState = remember { SnackbarHostState() }
        // The indicator's refreshing flag follows state.refreshInProgress, and releasing the pull
        // calls onPullRefresh on the model.
        val pullRefreshState = rememberPullRefreshState(state.refreshInProgress, { model.onPullRefresh() })

        val windowType = currentWindowType()

        // The effect is keyed on the window type, so it runs once on entry and again whenever the
        // type changes. The model is therefore always told the current type.
        LaunchedEffect(windowType) {
            model.windowTypeChanged(windowType)
        }

        DisposableEffect(model) {
            onDispose {

            }
        }

        // startPullingCameras is called each time the lifecycle reaches resumed, and again if the
        // model instance changes.
        LifecycleResumeEffect(model) {
            model.startPullingCameras()
            onPauseOrDispose {

            }
        }

        // The handler is enabled only in selection mode. There, the back button leaves selection
        // mode instead of leaving the screen.
        BackHandler(enabled = state.selectionModeOn) {
            model.stopSelectionMode()
        }

        // This also runs on first composition, so the nav bar is shown when the dashboard opens
        // outside selection mode and hidden while selecting.
        LaunchedEffect(state.selectionModeOn) {
            if (state.selectionModeOn) navBarController.hide() else navBarController.show()
        }

        // Zero content insets stop the Scaffold from padding for system bars itself. The top bar
        // and body apply the status bar and horizontal navigation bar insets explicitly, and the
        // bottom inset is left unpadded.
        val insets = WindowInsets(left = 0, top = 0, right = 0, bottom = 0)
        Scaffold(
            topBar = {
                AnimatedContent(
                    targetState = state.selectionModeOn,
                    label = "dashboardTopBar",
                ) { selectionModeOn ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .statusBarsPadding()
                            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
                    ) {
                        // The AnimatedContent lambda receives its own target value, so the
                        // outgoing bar keeps its old mode while the animation runs.
                        if (selectionModeOn) {
                            DisposableEffect(model) {
                                onDispose {

                                }
                            }

                            SelectionModeTopBar()
                        } else {
                            RegularTopBar()
                        }
                    }
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            floatingActionButton = {
                AnimatedVisibility(
                    visible = !state.selectionModeOn,
                    enter = scaleIn(
                        animationSpec = spring(stiffness = 1500f),
                        transformOrigin = TransformOrigin(1f, 1f)
                    ),
                    exit = scaleOut(
                        animationSpec = spring(stiffness = 1500f),
                        transformOrigin = TransformOrigin(1f, 1f)
                    )
                ) {
                    // The add button scales in and out from its bottom-right corner with a stiff
                    // spring. It opens camera type selection through the tab controller's
                    // openDetail, while the empty state pushes onto the inner navigator instead.
                    FabAdd(
                        modifier = Modifier
                            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal)),
                        onClick = {
                            tabNav.openDetail(SecurityCameraTypeSelectionScreen())
                        }
                    )
                }
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            contentWindowInsets = insets
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(top = paddingValues.calculateTopPadding())
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
                    .fillMaxSize()
            ) {
                // The rooms row is hidden in selection mode and when there are no rooms, whether
                // rooms is null or empty.
                if (!state.selectionModeOn && !state.rooms.isNullOrEmpty()) {
                    RoomsRow(
                        currentRoom = state.selectedRoom,
                        rooms = state.rooms
                    ) {
                        model.selectRoom(room = it)
                    }
                }

                // Locations exist here, but when cameras is null or empty the body shows the
                // empty-state cards without a title, under the Scaffold's top bar.
                if (!state.cameras.isNullOrEmpty()) {
                    // Pull to refresh is turned off while selecting, so a drag in selection mode
                    // never starts a refresh.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .pullRefresh(pullRefreshState, !state.selectionModeOn)
                            .animateContentSize()
                    ) {
                        // The height starts at 0.dp and is filled in by onSizeChanged on the
                        // alert. The first frame therefore lays out the list with no offset, and
                        // it shifts once the alert is measured.
                        var alertHeight by remember { mutableStateOf(0.dp) }
                        val localDensity = LocalDensity.current

                        // The value is remembered with the billing state and window type as keys,
                        // so it is recomputed only when either one changes. It is true only when a
                        // billing state exists and the window is a phone.
                        val alertVisible by remember(state.modernBillingState, windowType) {
                            mutableStateOf(state.modernBillingState != null && windowType.isPhone())
                        }

                        // The billing alert overlaps the top of the list, so the list is shifted by half its height
                        CamerasContainer(
                            this@DashboardScreen, PaddingValues(
                                start = 16.dp,
                                top = if (alertVisible) alertHeight / 2 + 16.dp else 0.dp,
                                end = 16.dp,
                                bottom = 72.dp
                            ),
                            modifier = Modifier
                                .padding(top = alertHeight / 2)
                        )

                        // The alert is declared after CamerasContainer in the same Box, so it is
                        // drawn on top of the list. It is aligned to the top center.
                        if (alertVisible) {
                            val message = stringResource(R.string.subscription_dashboard_alert)
                            // The alert shows progress while an order is being created or a
                            // refresh is running, and tapping it calls onPayClicked. Worked
                            // example with an alert measured at 80dp: the container is padded down
                            // by 40dp and its content top is 40 + 16 = 56dp. The first item then
                            // starts 96dp below the Box top, which is 16dp under the alert's
                            // bottom edge.
                            DashboardBillingAlertBox(
                                text = message,
                                state = state.modernBillingState,
                                modifier = Modifier
                                    .align(Alignment.TopCenter)
                                    .onSizeChanged {
                                        // The size arrives in pixels and is converted with the
                                        // current density. For example, 240px at density 3 becomes
                                        // 80dp.
                                        alertHeight = with(localDensity) { it.height.toDp() }
                                    }
                                    .padding(horizontal = 16.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(12.dp)),
                                deadlineDateText = state.paymentDeadlineText,
                                inProgress = state.showCreateOrderProgress || state.refreshInProgress,
                                onClick = { model.onPayClicked() }
                            )
                        }

                        // The indicator is declared last so it draws above both the list and the
                        // alert. Its top padding equals the full alert height, so it appears just
                        // under the alert, or at the very top when the height is still 0.dp.
                        PullRefreshIndicator(
                            state.refreshInProgress,
                            pullRefreshState,
                            Modifier.align(Alignment.TopCenter).padding(top = alertHeight),
                            backgroundColor = ZalravioTheme.colorScheme.surface,
                            contentColor = ZalravioTheme.colorScheme.primary
                        )
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                top = 16.dp
                            )
                    ) {
                        // The title is turned off because the Scaffold's top bar is already shown
                        // above this body.
                        DashboardEmptyState(withTitle = false)
                    }
                }
            }
        }
    }

    /**
     * This view is used both as the whole-screen empty state, with a medium title bar, and inside
     * the content view when a location has no cameras. It fetches and collects the model itself
     * and keeps its own pull-refresh state. Its two cards push the registration flows onto the
     * local navigator.
     */
    @Composable
    private fun DashboardEmptyState(withTitle: Boolean = true) {
        val innerNavigator = LocalNavigator.currentOrThrow
        val mainTabState = getScreenModel<DashboardViewModel>()
        val state by mainTabState.collectAsState()
        val pullRefreshState = rememberPullRefreshState(state.refreshInProgress, { mainTabState.onPullRefresh() })

        // Pull to refresh is again enabled only outside selection mode, matching the content view.
        Box(modifier = Modifier.pullRefresh(pullRefreshState, !state.selectionModeOn)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ZalravioTheme.colorScheme.surface)
            ) {

                if (withTitle) {
                    FMediumTopAppBar(title = stringResource(R.string.dashboard_empty_title))
                }

                // Unlike the content view, this alert does not depend on the window type. It
                // appears whenever a billing state is present, and it sits in the column flow
                // instead of overlapping other content.
                if (state.modernBillingState != null) {
                    val message = stringResource(R.string.subscription_dashboard_alert)
                    DashboardBillingAlertBox(
                        text = message,
                        state = state.modernBillingState,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        deadlineDateText = state.paymentDeadlineText,
                        inProgress = state.showCreateOrderProgress,
                        onClick = {
                            if (!state.refreshInProgress) {
                                // Taps are ignored while a refresh is in progress. Here the
                                // progress indicator reflects only order creation, not the
                                // refresh.
                                mainTabState.onPayClicked()
                            }
                        }
                    )
                    VSpacer(24.dp)
                }

                // This scrollable column lets the drag gestures reach the pullRefresh modifier
                // through nested scrolling. Without a scrollable child, the pull gesture would not
                // be delivered.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                ) {
                    SimpleLabel(text = stringResource(R.string.dashboard_empty_subtitle))
                    VSpacer(24.dp)
                    // Both cards push onto the inner navigator: this one opens security camera
                    // type selection, and the next one opens mobile device type selection.
                    CheckableCard(
                        imageRes = R.drawable.device_type_security,
                        title = stringResource(R.string.dashboard_empty_security_camera_title),
                        subtitle = stringResource(R.string.dashboard_empty_security_camera_subtitle),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { innerNavigator.push(SecurityCameraTypeSelectionScreen()) }
                    )
                    VSpacer(24.dp)
                    CheckableCard(
                        imageRes = R.drawable.device_type_mobile,
                        title = stringResource(R.string.dashboard_empty_mobile_device_title),
                        subtitle = stringResource(R.string.dashboard_empty_mobile_device_subtitle),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { innerNavigator.push(MobileDeviceTypeSelectionScreen()) }
                    )
                }
            }

            // The indicator is drawn over the column at the top center. Here it gets no extra
            // offset, because the alert is part of the column's flow.
            PullRefreshIndicator(
                state.refreshInProgress,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
                backgroundColor = ZalravioTheme.colorScheme.surface,
                contentColor = ZalravioTheme.colorScheme.primary,
            )
        }
    }

    /**
     * The dialog flags are remembered MutableState objects. They are handed to handleScreenEvent,
     * so the side effect handler can change which dialog is showing. Each dialog's onDismiss
     * clears only its own flag.
     */
    @Composable
    private fun ScreenEventsHandler() {
        val navigator = LocalNavigator.currentOrThrow
        val model = getScreenModel<DashboardViewModel>()
        val state by model.collectAsState()

        val showCamerasShareError = remember { mutableStateOf(false) }
        val showSomeCamerasShareError = remember { mutableStateOf(false) }
        val showSingleCameraShareError = remember { mutableStateOf(false) }
        val showPaymentMethodsError = remember { mutableStateOf(false) }
        // This holds the message shown by the payment methods dialog. It starts as an empty string
        // and is passed to handleScreenEvent together with its visibility flag.
        val paymentMethodsErrorText = remember { mutableStateOf("") }
        val showDeleteDialog = remember { mutableStateOf(false) }

        model.collectSideEffect { sideEffect ->
            handleScreenEvent(
                sideEffect = sideEffect,
                navigator = navigator,
                paymentMethodsErrorText = paymentMethodsErrorText,
                showPaymentMethodsError = showPaymentMethodsError,
                state = state,
                showCamerasShareError = showCamerasShareError,
                showSingleCameraShareError = showSingleCameraShareError,
                showSomeCamerasShareError = showSomeCamerasShareError,
                showDeleteDialog = showDeleteDialog
            )
        }

        // A null dismissButtonTitle leaves the dialog with only its confirm button. The same
        // applies to the two share error dialogs below.
        FAlertDialog(
            show = showPaymentMethodsError.value,
            title = stringResource(R.string.subscription_payment_methods_failure_title),
            message = paymentMethodsErrorText.value,
            confirmButtonTitle = stringResource(R.string.subscription_payment_methods_error_button),
            dismissButtonTitle = null,
            onDismiss = { showPaymentMethodsError.value = false },
        )

        FAlertDialog(
            show = showSingleCameraShareError.value,
            title = stringResource(R.string.dashboard_single_camera_cant_be_shared_dialog_title),
            message = stringResource(R.string.dashboard_single_camera_cant_be_shared_dialog_message),
            confirmButtonTitle = stringResource(R.string.dashboard_ok_button),
            dismissButtonTitle = null,
            onDismiss = { showSingleCameraShareError.value = false },
        )

        FAlertDialog(
            show = showCamerasShareError.value,
            title = stringResource(R.string.dashboard_cameras_cant_be_shared_dialog_title),
            message = stringResource(R.string.dashboard_cameras_cant_be_shared_dialog_message),
            confirmButtonTitle = stringResource(R.string.dashboard_ok_button),
            dismissButtonTitle = null,
            onDismiss = { showCamerasShareError.value = false },
        )

        FAlertDialog(
            show = showSomeCamerasShareError.value,
            title = stringResource(R.string.dashboard_some_cameras_cant_be_shared_dialog_title),
            message = with(state) {
                // The value is the selected camera count minus the shareable camera count. For
                // example, 5 selected and 3 shareable gives 2, which picks the plural message
                // formatted with 2. With 4 selected and 3 shareable the result is 1, which picks
                // the singular message.
                val shareableCamerasAmount = selectedCamerasIds.size - shareableCameraIds.size
                if (shareableCamerasAmount == 1) {
                    stringResource(R.string.dashboard_some_single_camera_cant_be_shared_dialog_message)
                } else {
                    stringResource(
                        R.string.dashboard_some_cameras_cant_be_shared_dialog_message,
                        shareableCamerasAmount
                    )
                }
            },
            confirmButtonTitle = stringResource(R.string.dashboard_some_cameras_cant_be_shared_confirm_button),
            dismissButtonTitle = stringResource(R.string.common_dialog_cancel_button),
            onDismiss = {
                showSomeCamerasShareError.value = false
            },
            onConfirm = {
                navigator.push(
                    InvitationLinkCreationScreen(
                        cameraIds = state.shareableCameraIds,
                        showSelectedCameras = true
                    )
                )
            }
        )

        // The delete dialog's title, message and confirm label all depend on
        // areOwnCamerasSelected. Own cameras get the delete wording, and other people's cameras
        // get the remove wording. Confirming calls deleteSelected on the model, and the confirm
        // text uses the error color.
        FAlertDialog(
            show = showDeleteDialog.value,
            title = stringResource(
                if (state.areOwnCamerasSelected) {
                    R.string.camera_list_edition_delete_own_cameras_dialog_title
                } else {
                    R.string.camera_list_edition_delete_someones_cameras_dialog_title
                }
            ),
            message = stringResource(
                if (state.areOwnCamerasSelected) {
                    R.string.camera_list_edition_delete_own_cameras_dialog_message
                } else {
                    R.string.camera_list_edition_delete_someones_cameras_dialog_message
                }
            ),
            confirmButtonTitle = stringResource(
                if (state.areOwnCamerasSelected) {
                    R.string.camera_list_edition_delete_dialog_confirm_button
                } else {
                    R.string.camera_list_edition_remove_dialog_confirm_button
                }
            ),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = { model.deleteSelected() },
            onDismiss = { showDeleteDialog.value = false }
        )
    }

    /**
     * These three states are derived in Content from the locations value alone: null gives
     * LOADING, an empty list gives EMPTY and any other list gives CONTENT.
     */
    private enum class ScreenState {
        LOADING, EMPTY, CONTENT
    }
}

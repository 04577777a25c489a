/*
 * Renders the cloud archive subscription of one camera: the plan title and period, two bullet
 * descriptions, price, an optional paid-through date, the default payment card and a change-plan
 * button. A screen model built from the camera id and initial subscription supplies the state that
 * drives every visible value. Its side effects either open the billing flow for a pre-order or
 * show an error snackbar. Two remembered flags control the unpaid-services dialog and the payment
 * methods sheet. Back actions pop this navigator, or hide the surrounding bottom sheet navigator
 * when there is nothing left to pop.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethodsBottomSheet
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.model.SubscriptionUi
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTonalProgressButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.ModernBillingStateForPayment
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.launch

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A screen for a single camera; both constructor values are passed only to the screen model
 * factory, which uses them to build the initial state.
 */
class CloudArchiveScreen(
    private val cameraId: String,
    private val initialSubscription: SubscriptionUi,
) : UniqueScreen() {

    /**
     * Created once per screen instance, not on every recomposition. The pattern gives a two-digit
     * day and month and a four-digit year, separated by dots, in the device's default locale.
     */
    private val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    @Composable
    override fun Content() {
        // Scope tied to this composition, used below to run the suspending hide animation of the
        // payment methods sheet.
        val scope = rememberCoroutineScope()
        // Throws if no Voyager navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        // The factory lambda supplies the camera id and initial subscription. Voyager keeps the
        // resulting model for the lifetime of the screen, so recompositions reuse it.
        val vm = getScreenModel<CloudArchiveViewModel, CloudArchiveViewModel.Factory> {
            it.create(cameraId, initialSubscription)
        }
        // Each new state emitted by the model triggers recomposition of the reads below.
        val state by vm.collectAsState()
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        val snackbarHostState = remember { SnackbarHostState() }
        // Side effects are one-shot events, unlike state, so a navigation or error is handled once
        // and not replayed on recomposition.
        vm.collectSideEffect { sideEffect ->
            when (sideEffect) {
                is CloudArchiveViewModel.SideEffect.NavigateToBilling -> {
                    // The pre-order carried by the effect becomes the billing screen's starting
                    // option, shown fullscreen over the current sheet.
                    bottomSheetNavigator.pushFullscreen(
                        BillingStartScreen(
                            option = BillingStartScreen.Option.FromPreOrder(sideEffect.preOrder)
                        )
                    )
                }

                is CloudArchiveViewModel.SideEffect.ShowError -> {
                    // showSnackbar suspends until the snackbar is dismissed or times out.
                    snackbarHostState.showSnackbar(sideEffect.message)
                }
            }
        }

        // The same rule as the top bar back button: pop returns false when this screen is the
        // navigator's root, and then the whole bottom sheet is hidden.
        BackHandler {
            if (navigator.pop().not()) {
                bottomSheetNavigator.hide()
            }
        }

        // Plain remember, so this flag and the dialog flag reset to false after a configuration
        // change.
        var showPaymentMethods by remember { mutableStateOf(false) }

        var showDebtAlertDialog by remember { mutableStateOf(false) }

        // Skipping the partially expanded state makes the sheet open straight to full height.
        val methodsBsState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )

        // Confirming clears the flag before calling createPreOrder, so the dialog closes while the
        // pre-order request is running.
        FAlertDialog(
            show = showDebtAlertDialog,
            title = stringResource(R.string.cloud_archive_unpaid_services_dialog_title),
            message = stringResource(R.string.cloud_archive_unpaid_services_dialog_message),
            confirmButtonTitle = stringResource(R.string.subscription_cart_pay_button),
            onConfirm = {
                showDebtAlertDialog = false
                vm.createPreOrder()
            },
            dismissButtonTitle = stringResource(R.string.common_dialog_cancel_button),
            onDismiss = {
                showDebtAlertDialog = false
            }
        )

        // The current default method is preselected. Picking one forwards it to the model before
        // the sheet closes.
        PaymentMethodsBottomSheet(
            showPaymentMethodsBS = showPaymentMethods,
            onDismissRequest = {
                showPaymentMethods = false
            },
            selectedPaymentMethod = state.defaultPaymentMethod,
            paymentMethods = state.paymentMethods,
            state = methodsBsState,
            onContinueClicked = { paymentMethod ->
                vm.onPaymentMethodSelected(paymentMethod)
                scope.launch { methodsBsState.hide() }.invokeOnCompletion {
                    // The flag is cleared only after the hide animation finishes and the sheet is
                    // really hidden. Dropping it from composition earlier would cut the animation
                    // off.
                    if (!methodsBsState.isVisible) {
                        showPaymentMethods = false
                    }
                }
            }
        )

        // Both back paths use the same pop-or-hide rule.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.cloud_archive_title),
                    onBackClick = {
                        if (!navigator.pop()) bottomSheetNavigator.hide()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .padding(horizontal = 16.dp)
                        .background(
                            color = ZalravioTheme.colorScheme.surface,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Narrow screens get a smaller title font
                    val titleTextStyle = when (LocalConfiguration.current.screenWidthDp < 400) {
                        // For example, a width of 360dp is below 400, so the title drops to 20sp.
                        // A width of 411dp keeps the theme's titleMedium size.
                        true -> ZalravioTheme.text.titleMedium.copy(fontSize = 20.sp)
                        false -> ZalravioTheme.text.titleMedium
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1f gives the title the space the period label leaves, so a long
                        // title is cut to one ellipsized line while the period stays fully
                        // visible.
                        FText(
                            modifier = Modifier.weight(1f),
                            text = state.cameraSubscription.title,
                            style = titleTextStyle,
                            color = ZalravioTheme.colorScheme.onSurface,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // periodMonths is passed twice: once to choose the plural form and once as
                        // the format argument. A value of 12 selects the matching form and inserts
                        // 12.
                        FText(
                            text = pluralStringResource(
                                R.plurals.months_plurals,
                                state.cameraSubscription.periodMonths,
                                state.cameraSubscription.periodMonths
                            ),
                            style = ZalravioTheme.text.secondaryText,
                            color = ZalravioTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    VSpacer(24.dp)
                    Column (modifier = Modifier.fillMaxWidth()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A 6dp filled circle used as a bullet point.
                            Box(
                                modifier = Modifier
                                    .background(
                                        color = Palette.keySecondary,
                                        shape = CircleShape
                                    )
                                    .size(6.dp)
                            )
                            HSpacer(8.dp)
                            FText(
                                text = stringResource(R.string.subscription_choose_your_plan_plan_description_1),
                                style = ZalravioTheme.text.secondaryText,
                                color = ZalravioTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        VSpacer(8.dp)
                        Row(
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The row aligns to Top because the text beside it may wrap to two
                            // lines. The 6dp top padding lowers the bullet to sit beside the first
                            // line.
                            Box(
                                modifier = Modifier
                                    .padding(top = 6.dp)
                                    .background(
                                        color = Palette.keySecondary,
                                        shape = CircleShape
                                    )
                                    .size(6.dp)
                            )
                            HSpacer(8.dp)
                            // The archive depth becomes a pluralized day count, such as 30 with
                            // its matching form, and that text is inserted into the second
                            // description string.
                            FText(
                                text = stringResource(
                                    R.string.subscription_choose_your_plan_plan_description_2,
                                    pluralStringResource(
                                        R.plurals.days_plurals,
                                        state.cameraSubscription.archiveDepth,
                                        state.cameraSubscription.archiveDepth
                                    )
                                ),
                                style = ZalravioTheme.text.secondaryText,
                                color = ZalravioTheme.colorScheme.onSurfaceVariant,
                                maxLines = 2
                            )
                        }
                    }
                    VSpacer(16.dp)
                    FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
                    VSpacer(8.dp)
                    // The price is displayed exactly as the state provides it, with no formatting
                    // on this screen.
                    FText(
                        text = state.cameraSubscription.price,
                        style = ZalravioTheme.text.headline,
                        color = ZalravioTheme.colorScheme.onSurface,
                        maxLines = 1
                    )
                    // The spacer and label appear only when the subscription has a charged-through
                    // date, formatted with sdf.
                    state.cameraSubscription.chargedThroughDate?.let {
                        VSpacer(24.dp)
                        FText(
                            text = stringResource(
                                R.string.cloud_archive_charged_though_date_label,
                                sdf.format(it)
                            ),
                            style = ZalravioTheme.text.footnote,
                            color = ZalravioTheme.colorScheme.onSurfaceLow
                        )
                    }
                    VSpacer(24.dp)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Without a default payment method, this row stays empty and no card
                        // button is shown.
                        state.defaultPaymentMethod?.let {
                            // While a new default is being set, the button shows progress and
                            // ignores taps. Otherwise a tap opens the payment methods sheet.
                            FTonalProgressButtonWide(
                                modifier = Modifier.weight(1f),
                                enabled = !state.isSettingAsDefaultInProgress,
                                icon = painterResource(R.drawable.ic_credit_card_24),
                                iconTint = ZalravioTheme.colorScheme.onSurface,
                                isLoading = state.isSettingAsDefaultInProgress,
                                title = it.card.formattedNumber(),
                                onClick = {
                                    showPaymentMethods = true
                                }
                            )
                        }
                    }
                    VSpacer(16.dp)
                    // During pre-order creation, a disabled loading button replaces the text
                    // button, so the change-plan action cannot start a second time.
                    if (state.isCreatingPreOrder) {
                        FTonalProgressButtonWide(
                            title = stringResource(R.string.cloud_archive_change_plan_button),
                            enabled = false,
                            isLoading = true,
                            onClick = { }
                        )
                    } else {
                        // With a debt, the dialog is shown first and its confirmation leads to a
                        // pre-order. In any other billing state, the plan selector opens directly
                        // with a list holding only this camera's id.
                        FTextButtonWide(
                            text = stringResource(R.string.cloud_archive_change_plan_button),
                            onClick = {
                                if (state.billingStateForPayment == ModernBillingStateForPayment.HasDebt) {
                                    showDebtAlertDialog = true
                                } else {
                                    bottomSheetNavigator.pushFullscreen(
                                        BillingStartScreen(
                                            option = BillingStartScreen.Option.FromPlanSelector(
                                                listOf(cameraId)
                                            )
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            }
        )
    }
}

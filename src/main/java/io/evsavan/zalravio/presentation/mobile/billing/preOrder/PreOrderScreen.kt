/*
 * Shows a pre-order invoice, lets the user pick a payment method and start payment, then moves to
 * the next screen depending on the outcome. Content gets a SubscriptionPlanViewModel from the
 * navigator and renders InvoiceList for the pre-order's items plus an optional credit row. A
 * CartTotal bar is laid over the bottom of the list, and its measured height is fed back into the
 * list's bottom padding. Pay and method taps go to the view model, whose side effects either open
 * an error dialog or push a result, web-view or invoice-form screen. The payment method sheet is
 * shown by a local flag, which is cleared only after its ModalBottomSheetState has finished
 * hiding.
 */
package io.evsavan.zalravio.presentation.mobile.billing.preOrder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.billing.domain.models.PreOrder
import io.evsavan.zalravio.billing.domain.models.getTitle
import io.evsavan.zalravio.billing.domain.toPrice
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormScreen
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethodsBottomSheet
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultScreen
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultType
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewScreen
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewTarget
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.VSpacer
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.clickableNoIndication

/**
 * Keeps the pre-order as constructor state, so every recomposition of Content and its helpers
 * reads the same invoice data while the view model holds the loading flag, the selected method and
 * the available methods.
 */
class PreOrderScreen(private val preorder: PreOrder) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val density = LocalDensity.current
        val windowType = currentWindowType()
        val navigator = LocalNavigator.currentOrThrow
        // Voyager's navigator-scoped lookup gives a screen model tied to the navigator rather than
        // to this screen, so other screens on the same navigator calling getNavigatorScreenModel
        // for the same type can share it. The factory lambda is remembered so the same function
        // instance is passed on every recomposition.
        val viewModel =
            navigator.getNavigatorScreenModel<SubscriptionPlanViewModel, SubscriptionPlanViewModel.Factory>(
                factory =
                    remember {
                        { factory: SubscriptionPlanViewModel.Factory -> factory.create(null) }
                    },
            )
        val state by viewModel.collectAsState()

        // These four values are plain UI state and survive recomposition only through remember.
        // bottomBarHeight starts at 0.dp, so the first frame pads the list by only 16.dp until
        // CartTotal is measured.
        var showErrorAlert by remember { mutableStateOf(false) }
        var showMethodsBottomSheet by remember { mutableStateOf(false) }
        var errorDialogMessage by remember { mutableStateOf("") }
        var bottomBarHeight by remember { mutableStateOf(0.dp) }

        // skipPartiallyExpanded makes the sheet go straight between hidden and fully expanded, so
        // hide() in onPaymentMethodSelected has a single target state.
        val methodsBsState =
            rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
            )

        // Handles the view model's one-off events. Each branch either opens the error dialog or
        // pushes a new screen on top of this one, so back navigation from the pushed screen
        // returns here.
        viewModel.collectSideEffect {
            when (it) {
                is SubscriptionPlanViewModel.Event.CreateFailure -> {
                    // The message is resolved from the error's resource id when the event arrives,
                    // and the dialog shows whatever text was stored last.
                    errorDialogMessage = context.getString(it.createOrderError.error.messageResId)
                    showErrorAlert = true
                }

                SubscriptionPlanViewModel.Event.CreateSuccessApplied -> {
                    navigator.push(
                        item =
                            PaymentResultScreen(
                                resultType = PaymentResultType.SubscriptionActivated,
                            ),
                    )
                }

                is SubscriptionPlanViewModel.Event.CreateSuccessPending -> {
                    // A pending order continues in a web view addressed by the order id carried in
                    // the event.
                    navigator.push(
                        item =
                            BillingWebViewScreen(
                                target = BillingWebViewTarget.OrderId(it.orderId),
                            ),
                    )
                }

                is SubscriptionPlanViewModel.Event.InvoiceSelected -> {
                    navigator.push(item = InvoiceFormScreen())
                }
            }
        }

        // The dialog is always composed, and the show flag decides whether it appears; confirming
        // only clears the flag and leaves errorDialogMessage as it was.
        FAlertDialog(
            show = showErrorAlert,
            title = stringResource(R.string.subscription_payment_methods_failure_title),
            message = errorDialogMessage,
            confirmButtonTitle = stringResource(R.string.subscription_payment_methods_error_button),
            onConfirm = { showErrorAlert = false },
        )

        // The back button pops one screen when there is one below this screen; otherwise it falls
        // back to popUntilRoot.
        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = stringResource(R.string.subscription_invoice_title),
                    onBackClick = {
                        if (navigator.canPop) {
                            navigator.pop()
                        } else {
                            navigator.popUntilRoot()
                        }
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { innerPadding ->
            Box(
                modifier =
                    Modifier
                        .padding(innerPadding)
                        .imePadding()
                        .fillMaxSize(),
            ) {
                // The inner Box is centered at the top with adaptive width, so the list and the
                // total bar share one column, and the bar is aligned to its bottom edge on top of
                // the list.
                Box(
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxHeight()
                            .fillMaxWidthAdaptive(),
                ) {
                    VSpacer(8.dp)
                    // The list's bottom padding is the measured bar height plus 16.dp, so its last
                    // row can scroll clear of the overlaid bar. For example, a bar measured at
                    // 180.dp gives 196.dp of padding.
                    InvoiceList(
                        order = preorder,
                        bottomContentPadding = bottomBarHeight + 16.dp,
                    )
                    // onSizeChanged reports pixels, which the density converts to dp. Each change
                    // of the bar's height updates bottomBarHeight and recomposes the list with new
                    // padding.
                    CartTotal(
                        modifier =
                            Modifier
                                .align(Alignment.BottomCenter)
                                .onSizeChanged { size ->
                                    bottomBarHeight = with(density) { size.height.toDp() }
                                },
                        state = state,
                        total = preorder.balance,
                        onPayClick = { viewModel.onPayClick() },
                        onPaymentMethodClick = { showMethodsBottomSheet = true },
                    )
                }
            }
        }

        // The choice is sent to the view model first, and then the sheet is animated closed.
        // invokeOnCompletion runs whether hide() finished or was cancelled, so the flag is cleared
        // only if the sheet really is no longer visible; otherwise the sheet stays composed.
        val onPaymentMethodSelected: (PaymentMethod) -> Unit = { paymentMethod ->
            viewModel.onPaymentMethodSelected(paymentMethod)
            scope.launch {
                methodsBsState.hide()
            }.invokeOnCompletion {
                if (!methodsBsState.isVisible) {
                    showMethodsBottomSheet = false
                }
            }
        }

        // The sheet reads the selected and available methods from view-model state, while
        // dismissing it by gesture only resets the local flag.
        PaymentMethodsBottomSheet(
            showPaymentMethodsBS = showMethodsBottomSheet,
            onDismissRequest = { showMethodsBottomSheet = false },
            selectedPaymentMethod = state.selectedPaymentMethod,
            paymentMethods = state.paymentMethods,
            state = methodsBsState,
            onContinueClicked = onPaymentMethodSelected,
        )
    }

    /**
     * Builds the invoice rows as one visual card. Item rows share a surface background whose
     * corners depend on their position, and credits above zero add a final negative row that
     * carries the card's bottom corners.
     */
    @Composable
    private fun InvoiceList(
        order: PreOrder,
        bottomContentPadding: Dp,
    ) {
        val context = LocalContext.current
        val listContentPadding =
            PaddingValues(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = bottomContentPadding,
            )

        LazyColumn(
            contentPadding = listContentPadding,
        ) {
            // Rows come from order.sortedItems, while the shape and divider rules compare index
            // against order.items' size and lastIndex.
            itemsIndexed(
                items = order.sortedItems,
            ) { index, item ->
                val shape =
                    remember(index) {
                        when {
                            order.items.size == 1 && order.credits > 0.0 ->
                                RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp)

                            order.items.size == 1 ->
                                RoundedCornerShape(18.dp)

                            index == 0 ->
                                RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp)

                            index == order.items.lastIndex && order.credits > 0.0 ->
                                RectangleShape

                            index == order.items.lastIndex ->
                                RoundedCornerShape(0.dp, 0.dp, 18.dp, 18.dp)

                            else -> RectangleShape
                        }
                    }
                // Amount is optional. Items with a null amount pass null through let, and
                // InvoiceListItem then leaves the price out.
                InvoiceListItem(
                    modifier =
                        Modifier
                            .background(
                                color = ZalravioTheme.colorScheme.surface,
                                shape = shape,
                            ),
                    title = item.getTitle(context),
                    subtitle = item.planTitle,
                    dateRangeText = item.getDatePeriod(),
                    amount =
                        item.amount?.let {
                            it.toPrice(
                                currencyCode = order.currency,
                            )
                        },
                )
                // The credit row follows the last item, so it still needs a divider
                if (index != order.items.lastIndex || order.credits > 0.0) {
                    FDivider()
                }
            }

            // Credits are compared with 0.0, so zero or negative credits add no row, and the last
            // item keeps its rounded bottom corners and has no divider below it.
            if (order.credits > 0.0) {
                item {
                    // The credit is shown as a deduction by negating it before formatting in the
                    // order's currency, for example 150.0 becomes the price of -150.0, drawn in
                    // the error color.
                    InvoiceListItem(
                        modifier =
                            Modifier
                                .background(
                                    color = ZalravioTheme.colorScheme.surface,
                                    shape = RoundedCornerShape(0.dp, 0.dp, 18.dp, 18.dp),
                                ),
                        title = stringResource(R.string.subscription_invoice_credit_item_title),
                        amountColor = ZalravioTheme.colorScheme.error,
                        amount =
                            (order.credits * -1.0).toPrice(
                                currencyCode = order.currency,
                            ),
                    )
                }
            }
        }
    }

    /**
     * The bottom bar shows the total, a description, the current payment method and the pay
     * button. Modifier order matters here: shadow, then rounded background, then padding, so the
     * 16.dp padding sits inside the painted surface.
     */
    @Composable
    private fun CartTotal(
        state: SubscriptionPlanViewModel.State,
        total: Double,
        onPayClick: () -> Unit,
        onPaymentMethodClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier =
                modifier
                    .fillMaxWidth()
                    .advancedShadow(
                        Color.Black,
                        0.15f,
                        12.dp,
                        2.dp,
                    ).background(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(18.dp, 18.dp, 0.dp, 0.dp),
                    ).padding(
                        16.dp,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                FText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.subscription_cart_total_label_title),
                    style = ZalravioTheme.text.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                // The total is formatted by calling toPrice() with no currency argument, whereas
                // the list rows pass order.currency.
                FText(
                    text = total.toPrice(),
                    style = ZalravioTheme.text.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
            }
            VSpacer(8.dp)
            FText(
                text = stringResource(R.string.subscription_cart_total_description),
                style = ZalravioTheme.text.footnote,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
            )
            VSpacer()
            PaymentMethodSelector(
                paymentMethod = state.selectedPaymentMethod,
                onPaymentMethodClick = onPaymentMethodClick,
            )
            VSpacer()
            // While state.isLoading is true, the button is disabled and shows progress, so
            // repeated taps cannot call onPayClick again until loading ends.
            FProgressButtonWide(
                title = stringResource(R.string.subscription_cart_pay_button),
                onClick = onPayClick,
                enabled = !state.isLoading,
                isLoading = state.isLoading,
            )
        }
    }
}

/**
 * Shows the chosen payment method as a tappable row with an icon, a label and a trailing arrow.
 * The whole row calls onPaymentMethodClick without a ripple, because it uses
 * clickableNoIndication.
 */
@Composable
fun PaymentMethodSelector(
    paymentMethod: PaymentMethod,
    containerColor: Color = ZalravioTheme.colorScheme.surfaceContainer,
    onPaymentMethodClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(containerColor, RoundedCornerShape(12.dp))
            .clickableNoIndication { onPaymentMethodClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            FText(
                text = stringResource(R.string.subscription_cart_total_payment_method_card_title),
                style = ZalravioTheme.text.headline,
                color = ZalravioTheme.colorScheme.onSurface
            )
            VSpacer(3.dp)
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The when covers the four PaymentMethod cases. NewCard and SavedCard share the
                // card icon, so only the label below tells them apart.
                val paymentMethodIcon = when (paymentMethod) {
                    is PaymentMethod.NewCard -> R.drawable.ic_credit_card_24
                    PaymentMethod.Invoice -> R.drawable.ic_invoice
                    is PaymentMethod.SavedCard -> R.drawable.ic_credit_card_24
                    PaymentMethod.Sbp -> R.drawable.ic_sbp
                }
                // Color.Unspecified applies no tint, so the Sbp drawable keeps its own colors,
                // while every other icon is tinted onSurface.
                Icon(
                    painter = painterResource(paymentMethodIcon),
                    contentDescription = null,
                    tint = if (paymentMethod is PaymentMethod.Sbp) Color.Unspecified else ZalravioTheme.colorScheme.onSurface
                )
                HSpacer(8.dp)
                // A saved card shows its own formatted number, and the other methods show fixed
                // string resources.
                val paymentMethodText = when (paymentMethod) {
                    PaymentMethod.NewCard -> stringResource(R.string.subscription_payment_methods_card_title)
                    PaymentMethod.Invoice -> stringResource(R.string.subscription_payment_methods_invoice_title)
                    is PaymentMethod.SavedCard -> paymentMethod.card.formattedNumber()
                    PaymentMethod.Sbp -> stringResource(R.string.subscription_payment_methods_sbp_title)
                }
                FText(
                    text = paymentMethodText,
                    style = ZalravioTheme.text.footnote,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        HSpacer()
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Lays out one invoice row: a weighted text column on the left and an optional amount on the
 * right. Because the column has weight 1f, the amount keeps its natural width, and long titles
 * wrap or ellipsize instead of pushing it off screen.
 */
@Composable
fun InvoiceListItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    subtitleColor: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
    dateRangeText: String? = null,
    dateRangeColorColor: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
    amount: String? = null,
    amountColor: Color = ZalravioTheme.colorScheme.primary,
) {
    Row(
        modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) {

            // The title may take two lines before it is ellipsized; the subtitle and date range
            // are limited to one line each.
            FText(
                text = title,
                style = ZalravioTheme.text.headline,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Each optional line brings its own 8.dp spacer, so a null subtitle or date range
            // leaves no gap behind.
            if (subtitle != null) {
                VSpacer(8.dp)
                FText(
                    text = subtitle,
                    style = ZalravioTheme.text.secondaryText,
                    color = subtitleColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (dateRangeText != null) {
                VSpacer(8.dp)
                FText(
                    text = dateRangeText,
                    style = ZalravioTheme.text.footnote,
                    color = dateRangeColorColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

        }
        HSpacer()
        // With a null amount, only the HSpacer remains after the column, as happens for items
        // without an amount.
        if (amount != null) {
            FText(
                text = amount,
                style = ZalravioTheme.text.headline,
                color = amountColor,
                maxLines = 1
            )
        }
    }
}

@Composable
@Preview
private fun InvoiceListItemPreview() {
    ZalravioTheme {
    }
}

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
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceUploadScreen
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethodsBottomSheet
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultScreen
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultType
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewScreen
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewTarget
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.VSpacer
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class PreOrderScreen(private val preorder: PreOrder) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val density = LocalDensity.current
        val windowType = currentWindowType()
        val navigator = LocalNavigator.currentOrThrow
        // Factory.create(null) builds the view model without a preselected plan. Because the model
        // is scoped to the navigator, screens on the same navigator that ask for it share one
        // instance. The lambda is remembered so that recompositions do not pass a new factory.
        val viewModel =
            navigator.getNavigatorScreenModel<SubscriptionPlanViewModel, SubscriptionPlanViewModel.Factory>(
                factory =
                    remember {
                        { factory: SubscriptionPlanViewModel.Factory -> factory.create(null) }
                    },
            )
        val state by viewModel.collectAsState()

        var showErrorAlert by remember { mutableStateOf(false) }
        var showMethodsBottomSheet by remember { mutableStateOf(false) }
        var errorDialogMessage by remember { mutableStateOf("") }
        var bottomBarHeight by remember { mutableStateOf(0.dp) }

        val methodsBsState =
            rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
            )

        // Side effects are one-shot, so each event triggers exactly one dialog or navigation. They
        // are not replayed from state.
        viewModel.collectSideEffect {
            when (it) {
                is SubscriptionPlanViewModel.Event.CreateFailure -> {
                    // The failure text is resolved through the Context here because side effects
                    // run outside composition, where stringResource cannot be called.
                    errorDialogMessage = context.getString(it.createOrderError.error.messageResId)
                    showErrorAlert = true
                }

                // When an order is applied immediately, the user goes straight to the result
                // screen. A pending order instead needs the web payment flow, keyed by its order
                // id.
                SubscriptionPlanViewModel.Event.CreateSuccessApplied -> {
                    navigator.push(
                        screen =
                            PaymentResultScreen(
                                type = PaymentResultType.SubscriptionActivated,
                            ),
                    )
                }

                is SubscriptionPlanViewModel.Event.CreateSuccessPending -> {
                    navigator.push(
                        screen =
                            BillingWebViewScreen(
                                target = BillingWebViewTarget.OrderId(it.orderId),
                            ),
                    )
                }

                is SubscriptionPlanViewModel.Event.InvoiceSelected -> {
                    navigator.push(screen = InvoiceUploadScreen())
                }
            }
        }

        FAlertDialog(
            show = showErrorAlert,
            title = stringResource(R.string.subscription_payment_methods_failure_title),
            text = errorDialogMessage,
            confirmButtonText = stringResource(R.string.subscription_payment_methods_error_button),
            onConfirmation = { showErrorAlert = false },
        )

        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = stringResource(R.string.subscription_invoice_title),
                    onNavigateBack = {
                        if (navigator.canPop) {
                            navigator.pop()
                        } else {
                            navigator.popUntilRoot()
                        }
                    },
                    isSheet = windowType is WindowType.TabletLandscape,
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
                Box(
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxHeight()
                            .fillMaxWidthAdaptive(),
                ) {
                    VSpacer(8.dp)
                    // The bottom padding equals the measured cart height plus 16.dp. For example,
                    // a 200.dp cart gives 216.dp of trailing space below the last row.
                    InvoiceList(
                        order = preorder,
                        bottomContentPadding = bottomBarHeight + 16.dp,
                    )
                    // The cart total is drawn over the bottom of the list. Its measured height is
                    // fed back as list padding so the last row can scroll clear of it. The height
                    // starts at 0.dp, so the first frame pads only 16.dp until onSizeChanged
                    // reports the real size.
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

        // Selecting a method records it in the view model first, then animates the sheet closed.
        // The sheet's show flag is cleared only after the hide animation finishes and the sheet is
        // no longer visible. Removing it earlier would cut the animation short.
        val onPaymentMethodSelected: (PaymentMethod) -> Unit = { paymentMethod ->
            viewModel.onPaymentMethodSelected(paymentMethod)
            scope.launch {
                methodsBsState.hide()
            }.invokeOnCompletion {
                // The hide coroutine can complete while the sheet is still visible, for example
                // when it is cancelled by a new drag or by leaving the composition. In that case
                // the sheet is kept shown so its state stays consistent.
                if (!methodsBsState.isVisible) {
                    showMethodsBottomSheet = false
                }
            }
        }

        PaymentMethodsBottomSheet(
            showSheet = showMethodsBottomSheet,
            onDismissed = { showMethodsBottomSheet = false },
            selectedPaymentMethod = state.selectedPaymentMethod,
            paymentMethods = state.paymentMethods,
            bsState = methodsBsState,
            onPaymentMethodSelected = onPaymentMethodSelected,
        )
    }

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
            itemsIndexed(
                items = order.sortedItems,
            ) { index, item ->
                val shape =
                    remember(index) {
                        // Corner shapes make the items and the optional credit row look like one
                        // rounded card. With a single item and credits, only the top is rounded
                        // because the credit row closes the card. With a single item and no
                        // credits, all four corners are rounded. Otherwise the first item rounds
                        // the top, and the last item rounds the bottom only when no credit row
                        // follows it. Note that the index is taken from sortedItems while the size
                        // and lastIndex are read from items.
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
                InvoiceListItem(
                    modifier =
                        Modifier
                            .background(
                                color = ZalravioTheme.colorScheme.surface,
                                shape = shape,
                            ),
                    title = item.getTitle(context),
                    description = item.planTitle,
                    timeLabel = item.datePeriod,
                    priceLabel =
                        item.amount?.let {
                            it.toPrice(
                                currency = order.currency,
                            )
                        },
                )
                // The credit row follows the last item, so it still needs a divider
                if (index != order.items.lastIndex || order.credits > 0.0) {
                    FDivider()
                }
            }

            // This row is added only for strictly positive credits, which matches the shape and
            // divider checks above.
            if (order.credits > 0.0) {
                item {
                    InvoiceListItem(
                        modifier =
                            Modifier
                                .background(
                                    color = ZalravioTheme.colorScheme.surface,
                                    shape = RoundedCornerShape(0.dp, 0.dp, 18.dp, 18.dp),
                                ),
                        title = stringResource(R.string.subscription_invoice_credit_item_title),
                        priceColor = ZalravioTheme.colorScheme.error,
                        priceLabel =
                            (order.credits * -1.0).toPrice(
                                currency = order.currency,
                            ),
                    )
                }
            }
        }
    }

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
                // The total is formatted with no currency, unlike the item and credit rows, which
                // pass order.currency.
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
                selectedPaymentMethod = state.selectedPaymentMethod,
                onClick = onPaymentMethodClick,
            )
            VSpacer()
            // While an order is being created, the button shows progress and is disabled. This
            // blocks a second tap that would start a duplicate order.
            FProgressButtonWide(
                text = stringResource(R.string.subscription_cart_pay_button),
                onClick = onPayClick,
                buttonEnabled = !state.isLoading,
                showProgress = state.isLoading,
            )
        }
    }
}

/*
 * Runs a balance top-up screen where the user types an amount or taps a preset chip, picks a
 * payment method in a bottom sheet, and starts the payment. An Orbit view model holds the amount,
 * the methods, the loading and enabled flags, and this screen only renders that state and forwards
 * input to it. Side effects from the view model drive navigation to the invoice form, to a result
 * screen, or to the billing web view. The screen keeps only one piece of state itself: the flag
 * that shows the sheet, which the selector sets and the sheet's callbacks clear.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.billing.domain.toPrice
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormScreen
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethodsBottomSheet
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultScreen
import io.evsavan.zalravio.presentation.mobile.billing.paymentResult.PaymentResultType
import io.evsavan.zalravio.presentation.mobile.billing.preOrder.PaymentMethodSelector
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewScreen
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewTarget
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FSuggestionChip
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The optional amount is passed unchanged to the view model factory and defaults to null.
 */
public class TopUpScreen(
    public val amount: BigDecimal? = null
) : UniqueScreen() {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    public override fun Content() {
        // Throws if the screen is composed outside a Voyager navigator.
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // Remembered so the same requester survives recomposition, which also keeps the focus
        // effect below from restarting.
        val amountFieldFocusRequester = remember { FocusRequester() }
        var showPaymentMethodsSheet by remember { mutableStateOf(false) }
        // With partial expansion skipped, the sheet opens fully and hiding takes it straight to
        // the hidden state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // The screen model is obtained through Hilt and scoped to this screen, so it outlives
        // recomposition, and the factory receives the constructor amount.
        val viewModel = getScreenModel<TopUpViewModel, TopUpViewModel.Factory> { factory ->
            factory.create(amount)
        }

        // This is a State holder, and reading state.value at each use lets composition and the
        // lambdas see the current value.
        val state = viewModel.collectAsState()

        // Each view model event leads to exactly one navigation. Pending payments with a saved
        // card go to the result screen with the order id. Pending payments with a new card open
        // the billing web view for the order, marked as a balance top-up.
        viewModel.collectSideEffect { sideEffect ->
            when (sideEffect) {
                is TopUpViewModel.Event.InvoiceSelected -> {
                    // The invoice form starts from the amount carried by the event, not from the
                    // text field.
                    navigator.push(InvoiceFormScreen(sideEffect.amount))
                }
                // The result screen is pushed on top, so this screen stays on the stack beneath
                // it.
                TopUpViewModel.Event.TopUpSuccessful -> {
                    navigator.push(PaymentResultScreen(PaymentResultType.TopUpSuccessful))
                }
                // The view model has already cleared the progress, so the button can be used again.
                TopUpViewModel.Event.TopUpFailure -> Unit
                is TopUpViewModel.Event.TopUpSavedCardPending -> {
                    navigator.push(
                        PaymentResultScreen(
                            PaymentResultType.TopUpPending(
                                orderId = sideEffect.response.orderId
                            )
                        )
                    )
                }
                is TopUpViewModel.Event.TopUpNewCardPending -> {
                    navigator.push(
                        BillingWebViewScreen(
                            target = BillingWebViewTarget.OrderId(
                                orderId = sideEffect.response.orderId,
                                topUpBalance = true
                            )
                        )
                    )
                }
            }
        }

        // Zero content insets mean the padding given to the content comes from the top bar alone.
        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    onBackClick = {
                        if (navigator.parent?.canPop == true) {
                            // When the parent navigator can pop, the pop happens one level up;
                            // otherwise this navigator is cleared back to its root.
                            navigator.parent?.pop()
                        } else navigator.popUntilRoot()
                    },
                    title = stringResource(R.string.top_up_title),
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                VSpacer(height = 12.dp)

                // The field shows a TextFieldValue from state, so text and cursor both round-trip
                // through the view model, and an edit only appears once the view model stores it.
                // The placeholder "1000" is display text only.
                FOutlinedTextField(
                    value = state.value.amount,
                    placeholder = "1000",
                    onValueChange = { newValue ->
                        viewModel.updateAmount(newValue)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(amountFieldFocusRequester),
                    label = stringResource(R.string.top_up_edit_text_label),
                    keyboardOptions = remember {
                        // The decimal keyboard limits the keys offered, and the Go action is wired
                        // to the same top-up as the button.
                        KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Go
                        )
                    },
                    keyboardActions = remember {
                        // Remembered without keys, but it captures the State holder rather than a
                        // value, so the check reads the flag at the moment Go is pressed. The
                        // check is needed because the keyboard action is not disabled along with
                        // the button.
                        KeyboardActions(
                            onGo = {
                                if (state.value.isTopUpEnabled) {
                                    viewModel.onTopUpClicked()
                                }
                            }
                        )
                    },
                    enabled = true
                )

                // Keyed on a remembered object, so this runs once when the screen enters
                // composition. Because effects run after composition, the focusRequester modifier
                // is already attached when focus is requested.
                LaunchedEffect(amountFieldFocusRequester) {
                    amountFieldFocusRequester.requestFocus()
                }

                VSpacer(height = 12.dp)

                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Each chip label is formatted from the amount as a Double, while a click
                    // writes the plain toString of the number and puts the cursor at its end. For
                    // example, 500 gives text "500" with the selection at index 3.
                    state.value.predefinedAmounts.forEach { predefinedAmount ->
                        FSuggestionChip(
                            title = predefinedAmount.toDouble().toPrice(),
                            onClick = {
                                viewModel.updateAmount(
                                    amount = TextFieldValue(
                                        text = predefinedAmount.toString(),
                                        selection = TextRange(predefinedAmount.toString().length)
                                    )
                                )
                            }
                        )
                    }
                }

                VSpacer(height = 24.dp)

                // The selector only opens the sheet, and the actual choice is reported through the
                // sheet's continue callback.
                PaymentMethodSelector(
                    paymentMethod = state.value.selectedPaymentMethod,
                    containerColor = ZalravioTheme.colorScheme.surface,
                    onPaymentMethodClick = {
                        showPaymentMethodsSheet = true
                    },
                )

                VSpacer(height = 24.dp)

                // Enabled and loading both come from view model state, so the button reflects
                // progress without local bookkeeping.
                FProgressButtonWide(
                    title = stringResource(R.string.top_up_button),
                    onClick = { viewModel.onTopUpClicked() },
                    enabled = state.value.isTopUpEnabled,
                    isLoading = state.value.isLoading
                )
            }
        }

        // The sheet sits outside the Scaffold and is composed only while the local flag is true,
        // sharing the remembered sheetState so it can be hidden with animation.
        PaymentMethodsBottomSheet(
            showPaymentMethodsBS = showPaymentMethodsSheet,
            onDismissRequest = { showPaymentMethodsSheet = false },
            selectedPaymentMethod = state.value.selectedPaymentMethod,
            paymentMethods = state.value.paymentMethods,
            state = sheetState,
            onContinueClicked = {
               viewModel.onPaymentMethodSelected(it)
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // Completion also fires if the hide is cancelled, so the flag is cleared only
                    // when the sheet is really gone. Without this check, a sheet dragged back open
                    // would be removed from composition.
                    if (!sheetState.isVisible) {
                        showPaymentMethodsSheet = false
                    }
                }
            }
        )
    }
}

package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.analytics.LocalAnalyticsSender
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewScreen
import io.evsavan.zalravio.presentation.mobile.billing.webview.BillingWebViewTarget
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.editPaymentMethods.EditPaymentMethodsScreen
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment.PaymentScreen
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup.TopUpStartScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class PaymentsAndBillingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // Both locals throw if the screen is composed outside a navigator or analytics provider.
        val navigator = LocalNavigator.currentOrThrow
        val sender = LocalAnalyticsSender.currentOrThrow
        // The model is remembered per screen, so its state survives recomposition.
        val model =
            rememberScreenModel<PaymentsAndBillingViewModel>()
        val state by model.collectAsState()
        val dataHolder = getDataHolder(navigator)
        // This key must match the one the billing web view writes its result under, or the reload
        // above never fires.
        val paymentMethodAddedResult = dataHolder
            .getResult<Boolean>("BillingWebViewScreen.PaymentMethodAdded")

        // Reload the saved cards once the billing web view reports a newly added method
        LaunchedEffect(paymentMethodAddedResult.value) {
            // The value is a nullable Boolean, so only an explicit true triggers a reload. The
            // effect is keyed on the value, so it runs again only when the value changes; a second
            // true in a row does not reload again.
            if (paymentMethodAddedResult.value == true) {
                model.refreshPaymentMethods()
            }
        }

        // Side effects are one-off events collected alongside the state stream. Navigation happens
        // here rather than from state, so it does not repeat on recomposition.
        model.collectSideEffect {
            when (it) {
                is PaymentsAndBillingViewModel.Event.NavigateToAddPaymentMethodWebView ->
                    navigator.push(
                        BillingWebViewScreen(
                            BillingWebViewTarget.PaymentUrl(
                                paymentUrl = it.paymentUrl,
                                callbackUrl = it.callbackUrl,
                            ),
                        ),
                    )

                PaymentsAndBillingViewModel.Event.ShowAddPaymentMethodError -> Unit
            }
        }

        // The dialog title still renders when no card is selected, using an empty number in place
        // of the formatted card number.
        val clickedMethod = state.clickedPaymentMethod?.card
        FAlertDialog(
            showDialog = state.showSetAsPrimaryDialog,
            title = stringResource(
                R.string.payments_and_billing_set_as_primary_alert_title,
                clickedMethod?.formattedNumber() ?: "",
            ),
            onConfirm = {
                model.setSelectedMethodAsPrimary()
            },
            confirmText = stringResource(R.string.payments_and_billing_set_as_primary_alert_confirm_button),
            onDismiss = {
                model.onDialogDismissed()
            },
            dismissText = stringResource(R.string.account_settings_delete_account_dialog_dismiss_button)
        )

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.payments_and_billing_title),
                    navigationAction = {
                        navigator.pop()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        if (state.paymentMethods.isNotEmpty()) {
                            // The edit action appears only when at least one payment method
                            // exists, so the edit screen is never opened with an empty list.
                            IconButton(
                                onClick = {
                                    navigator.push(
                                        EditPaymentMethodsScreen(),
                                    )
                                },
                            ) {
                            }
                        }
                    },
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                VSpacer(12.dp)
                // The invoices block and its trailing spacer are shown only when billing state is
                // present. Without it, the balance follows directly after the top spacer.
                state.billingState?.let { it1 ->
                    Invoices(
                        billingState = it1,
                        onClick = {
                            navigator.push(PaymentScreen())
                        },
                    )
                    VSpacer(16.dp)
                }
                // The amount may be null, for example before the balance has loaded, and Balance
                // receives it as is.
                Balance(state.balance?.amount) {
                    // The analytics event is sent before navigating, so every tap on top-up is
                    // counted.
                    sender.reportEvent("balance_topup")
                    navigator.push(TopUpStartScreen())
                }
                VSpacer(16.dp)
                PaymentMethodsList(
                    state.paymentMethods,
                    isAdding = state.isAddingPaymentMethod,
                    onSetSelectedMethodAsPrimaryClick = {
                        model.onSetSelectedMethodAsPrimaryClick(it)
                    },
                    onAddButtonClick = {
                        model.addPaymentMethod()
                    }
                )
                VSpacer(16.dp)
            }
        }
    }
}

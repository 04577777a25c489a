/*
 * Builds the payments and billing page as a scrolling column with an optional invoice card, an
 * account balance card with a top-up button, and a card listing saved payment methods with an add
 * button. All of it is driven by state collected from PaymentsAndBillingViewModel. Taps either
 * call the model (set as primary, add a method) or push another screen on the Voyager navigator.
 * The model answers an add request with a one-shot event that opens the billing web view. When
 * that web view reports back through the navigator's data holder, the screen asks the model to
 * reload the saved cards. The private and public helper composables hold no state of their own and
 * get their data and callbacks as parameters.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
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
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.billing.domain.toPrice
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTonalButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.SettingsModernBillingState
import io.evsavan.zalravio.ui.component.TwoLineCheckableRadioButtonListItem
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.collections.immutable.ImmutableList

/**
 * Voyager screen that hosts the page. Its Content reads the navigator and the analytics sender
 * from composition locals and wires the view model's state, events and dialog into the layout
 * below.
 */
class PaymentsAndBillingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if the screen is composed outside a Navigator, and the same holds
        // for the analytics sender on the next line.
        val navigator = LocalNavigator.currentOrThrow
        val sender = LocalAnalyticsSender.currentOrThrow
        val model =
            getScreenModel<PaymentsAndBillingViewModel>()
        // The delegate recomposes Content on every state emission, so each section below always
        // reflects the latest model state.
        val state by model.collectAsState()
        // The result is looked up by a fixed string key. The web view side must write under
        // exactly this key, or the refresh below never fires.
        val dataHolder = getDataHolder(navigator)
        val paymentMethodAddedResult = dataHolder
            .getResult<Boolean>("BillingWebViewScreen.PaymentMethodAdded")

        // Reload the saved cards once the billing web view reports a newly added method
        LaunchedEffect(paymentMethodAddedResult.value) {
            // Only an explicit true triggers a reload; a null (no result yet) or false result
            // leaves the list as it is. Because the effect is keyed on the value, a repeated true
            // does not restart it.
            if (paymentMethodAddedResult.value == true) {
                model.refreshPaymentMethods()
            }
        }

        // One-shot events from the model are handled here rather than through state, so a
        // navigation happens once per event and not again on recomposition.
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

                // The error event is consumed with no visible feedback on this screen.
                PaymentsAndBillingViewModel.Event.ShowAddPaymentMethodError -> Unit
            }
        }

        // Card of the method the user tapped; while none is tapped the dialog title gets an empty
        // string in place of the card number.
        val clickedMethod = state.clickedPaymentMethod?.card
        // Visibility comes only from state.showSetAsPrimaryDialog. Confirm and dismiss both go
        // back to the model, which is expected to clear that flag. The dismiss label reuses the
        // string from the account deletion dialog.
        FAlertDialog(
            show = state.showSetAsPrimaryDialog,
            title = stringResource(
                R.string.payments_and_billing_set_as_primary_alert_title,
                clickedMethod?.formattedNumber() ?: "",
            ),
            onConfirm = {
                model.setSelectedMethodAsPrimary()
            },
            confirmButtonTitle = stringResource(R.string.payments_and_billing_set_as_primary_alert_confirm_button),
            onDismiss = {
                model.onDialogDismissed()
            },
            dismissButtonTitle = stringResource(R.string.account_settings_delete_account_dialog_dismiss_button)
        )

        // The edit action in the top bar is shown only when at least one saved card exists, so
        // with an empty list there is no way into EditPaymentMethodsScreen from here.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.payments_and_billing_title),
                    onBackClick = {
                        navigator.pop()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    actions = {
                        if (state.paymentMethods.isNotEmpty()) {
                            // Editing opens as a new screen on the stack. This screen stays
                            // underneath and is shown again on pop.
                            IconButton(
                                onClick = {
                                    navigator.push(
                                        EditPaymentMethodsScreen(),
                                    )
                                },
                            ) {
                                Icon(painterResource(R.drawable.ic_edit), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurface)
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
                // Modifier order matters in the column above: the scaffold padding is applied
                // before verticalScroll, so content scrolls inside the bars rather than under
                // them.
                VSpacer(12.dp)
                // The invoice card and its trailing spacer appear only when the model has a
                // billing state; with null the balance card moves up to the top.
                state.billingState?.let { billingState ->
                    Invoices(
                        state = billingState,
                        onPayClicked = {
                            navigator.push(PaymentScreen())
                        },
                    )
                    VSpacer(16.dp)
                }
                // A null balance renders the placeholder block inside Balance. A top-up tap first
                // reports the "balance_topup" analytics event, then opens TopUpStartScreen.
                Balance(state.balance?.amount) {
                    sender.reportEvent("balance_topup")
                    navigator.push(TopUpStartScreen())
                }
                VSpacer(16.dp)
                // A card tap asks the model to start the set-as-primary flow that shows the dialog
                // above. The add tap is passed through together with the in-progress flag so that
                // the list can ignore repeated taps.
                PaymentMethodsList(
                    state.paymentMethods,
                    isAddingPaymentMethod = state.isAddingPaymentMethod,
                    onPaymentMethodClicked = {
                        model.onSetSelectedMethodAsPrimaryClick(it)
                    },
                    onAddPaymentMethodClicked = {
                        model.addPaymentMethod()
                    }
                )
                VSpacer(16.dp)
            }
        }
    }
}

/**
 * Chooses a title, a description and an optional pay row from the billing state subtype. The title
 * and description whens have no else branch, so a new subtype of SettingsModernBillingState will
 * not compile here until it is handled.
 */
@Composable
private fun Invoices(
    state: SettingsModernBillingState,
    onPayClicked: (() -> Unit)? = null,
) {
    // Background and clip use the same 8 dp shape, so the pay row's click ripple is cut to the
    // rounded corners. Only top padding is set, so that row can reach the card's bottom edge.
    Column(
        modifier = Modifier
            .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The amount is shown as an absolute value. For example, a balance of -12.5 becomes 12.5
        // and is formatted by toPrice with the state's currency. Both "payment soon" titles also
        // insert the nearest payment date formatted with the "d MMMM" pattern.
        val title = when (state) {
            is SettingsModernBillingState.PaymentRequiredSoonNoPaymentMethods -> stringResource(
                R.string.payments_and_billing_invoices_no_payment_methods_title,
                state.balance.abs().toPrice(state.currency),
                state.nearestPaymentDate.toString("d MMMM")
            )

            is SettingsModernBillingState.PaymentRequiredSoonHavePaymentMethodsOrEnoughBalance -> stringResource(
                R.string.payments_and_billing_invoices_has_payment_methods_title,
                state.balance.abs().toPrice(state.currency),
                state.nearestPaymentDate.toString("d MMMM")
            )

            is SettingsModernBillingState.HasDebt -> stringResource(R.string.payments_and_billing_invoices_has_debt_title)
        }
        // Only the debt state colours its title with the error colour; the other states use
        // onSurface.
        FText(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = ZalravioTheme.typography.labelLarge,
            color = if (state is SettingsModernBillingState.HasDebt) ZalravioTheme.colorScheme.error
            else ZalravioTheme.colorScheme.onSurface
        )
        VSpacer(8.dp)
        val description = when (state) {
            is SettingsModernBillingState.PaymentRequiredSoonNoPaymentMethods -> stringResource(R.string.payments_and_billing_invoices_no_payment_methods_description)
            is SettingsModernBillingState.HasDebt -> stringResource(
                R.string.payments_and_billing_invoices_has_debt_description,
                state.balance.abs().toPrice(state.currency)
            )
            is SettingsModernBillingState.PaymentRequiredSoonHavePaymentMethodsOrEnoughBalance -> stringResource(
                R.string.payments_and_billing_invoices_has_payment_methods_description
            )
        }
        FText(
            text = description,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = ZalravioTheme.typography.bodyMedium,
            color = ZalravioTheme.colorScheme.onSurfaceLow
        )
        // A pay row with the absolute amount appears only for the no-payment-methods and debt
        // states. The state that already has methods or enough balance yields null and therefore
        // no row.
        val buttonText = when (state) {
            is SettingsModernBillingState.PaymentRequiredSoonNoPaymentMethods -> state.balance.abs().toPrice(
                state.currency
            )

            is SettingsModernBillingState.HasDebt -> state.balance.abs().toPrice(
                state.currency
            )

            else -> null
        }
        // Without a pay row, a default VSpacer closes the card instead of the divider and row.
        if (buttonText != null) {
            VSpacer(8.dp)
            FDivider(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = ZalravioTheme.colorScheme.surfaceContainer
            )
            // The row's title embeds the formatted amount. The callback is optional, so with no
            // onPayClicked a tap does nothing.
            TwoLineListItem(
                title = stringResource(
                    R.string.payments_and_billing_invoices_button,
                    buttonText
                ),
                leadingIcon = painterResource(R.drawable.ic_add_camera),
                leadingIconTint = ZalravioTheme.colorScheme.success,
                trailingIcon = painterResource(R.drawable.ic_arrow_right),
                trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                onClick = { onPayClicked?.invoke() },
            )
        } else VSpacer()
    }
}

/**
 * Shows the account balance with a top-up button. A null amount means the value is still unknown
 * and is drawn as an empty 72 dp wide block.
 */
@Composable
private fun Balance(amount: Double? = null, onTopUpClicked: (() -> Unit)? = null) {
    Column(
        modifier = Modifier
            .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FText(
            text = stringResource(R.string.payments_and_billing_account_balance_subtitle),
            style = ZalravioTheme.typography.bodyMedium,
            color = ZalravioTheme.colorScheme.onSurface
        )
        VSpacer(10.dp)
        // A null amount is treated as 0.0 for colour, so it uses primary. Any negative value, such
        // as -3.0, switches to Palette.keyError, while 0.0 and above stay primary.
        FText(
            text = amount?.toPrice() ?: "",
            style = ZalravioTheme.typography.headlineSmall,
            color = if ((amount ?: 0.0) >= 0) ZalravioTheme.colorScheme.primary else Palette.keyError,
            // Placeholder block while the amount is unknown
            modifier = if (amount == null) Modifier
                .background(
                    ZalravioTheme.colorScheme.surfaceContainer,
                    RoundedCornerShape(8.dp)
                )
                .width(72.dp) else Modifier
        )
        VSpacer(10.dp)
        // The top-up callback is optional; without it the button still shows but a tap has no
        // effect.
        FTonalButtonWide(
            title = stringResource(R.string.payments_and_billing_top_up_button),
            icon = painterResource(R.drawable.ic_add_camera),
            iconTint = ZalravioTheme.colorScheme.success,
            onClick = { onTopUpClicked?.invoke() },
        )
    }
}

/**
 * Lists saved cards as radio items whose selected mark comes from each card's isDefault flag, so
 * the marks show what the data says and are not tracked here. Taps report the card and leave the
 * choice to the caller.
 */
@Composable
fun PaymentMethodsList(
    paymentMethods: ImmutableList<PaymentMethod.SavedCard>,
    isAddingPaymentMethod: Boolean = false,
    onPaymentMethodClicked: ((PaymentMethod.SavedCard) -> Unit)? = null,
    onAddPaymentMethodClicked: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FText(
            text = stringResource(R.string.payments_and_billing_payment_methods_subtitle),
            style = ZalravioTheme.typography.bodyMedium,
            color = ZalravioTheme.colorScheme.onSurface
        )
        VSpacer(10.dp)

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Dividers go only between items. With three cards, dividers follow indices 0 and 1
            // but not 2 (lastIndex). An empty list draws no items and no dividers, and only the
            // header and add button remain.
            paymentMethods.forEachIndexed { index, card ->
                TwoLineCheckableRadioButtonListItem(
                    title = card.card.formattedNumber(),
                    selected = card.card.isDefault,
                    trailingIcon = painterResource(id = R.drawable.ic_credit_card_24),
                    trailingIconTint = ZalravioTheme.colorScheme.onSurface,
                    onClick = {
                        onPaymentMethodClicked?.invoke(card)
                    }
                )
                if (index != paymentMethods.lastIndex) {
                    FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
                }
            }
        }
        VSpacer(10.dp)
        // The add button stays visible and enabled in appearance the whole time; only its click
        // handler checks the flag.
        FTextButtonWide(
            text = stringResource(R.string.payments_and_billing_payment_methods_add),
            onClick = {
                // Clicks are ignored while a payment method is being added
                if (!isAddingPaymentMethod) {
                    onAddPaymentMethodClicked?.invoke()
                }
            }
        )
    }
}

/**
 * Draws the payment history card with its header and a fixed empty-state message centred below it.
 * It takes no data, so it never shows actual payments.
 */
@Composable
fun PaymentHistoryList() {
    Column(
        modifier = Modifier
            .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FText(
            text = stringResource(R.string.payments_and_billing_payment_history_subtitle),
            style = ZalravioTheme.typography.bodyMedium,
            color = ZalravioTheme.colorScheme.onSurface
        )
        VSpacer(10.dp)
        // align(CenterHorizontally) centres only this message inside a column whose other children
        // stay start aligned.
        FText(
            text = stringResource(R.string.payments_and_billing_payment_history_empty),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 16.dp),
            style = ZalravioTheme.typography.bodyLarge,
            color = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }
}

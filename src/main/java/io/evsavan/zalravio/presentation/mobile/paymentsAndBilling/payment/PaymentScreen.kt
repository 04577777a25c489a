/*
 * Shows the payment and invoices screen. It reads state from a Hilt-provided PaymentViewModel
 * through Orbit's collectAsState, and each new state recomposes the Scaffold. The body is a lazy
 * list: a status card, then a balance section, then recurring invoices with a help note. The
 * bottom bar is either a close button or a totals card whose top-up button pushes
 * TopUpStartScreen. Back and close both go through onBack, which pops the navigator or, when
 * nothing can be popped, hides the bottom sheet that hosts the screen.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.analytics.LocalAnalyticsSender
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.date.formatDateForLocale
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.billing.domain.models.AccountBalance
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import io.evsavan.zalravio.billing.domain.toPrice
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup.TopUpStartScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.ModernBillingStateForPayment
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.math.BigDecimal
import org.orbitmvi.orbit.compose.collectAsState
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import io.evsavan.zalravio.billing.data.model.CartItemType
import io.evsavan.zalravio.billing.domain.models.getDatePeriod
import io.evsavan.zalravio.presentation.mobile.billing.preOrder.InvoiceListItem
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.theme.Palette

/**
 * A UniqueScreen hosted by Voyager; all of its UI is built in Content from the view model's state.
 */
class PaymentScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // Used only to pick the wide top-bar layout in tablet landscape.
        val windowType = currentWindowType()
        // currentOrThrow fails when the composition local has no value, so this screen must be
        // shown where analytics, a navigator and the bottom-sheet navigator are all provided.
        val analyticsSender = LocalAnalyticsSender.currentOrThrow
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // Voyager's Hilt integration creates the model, scoped to this screen, and returns the
        // same instance across recompositions.
        val model = getScreenModel<PaymentViewModel>()
        // Delegated read of the model's state flow; the whole Content recomposes on every emitted
        // state.
        val state by model.collectAsState()
        Scaffold(
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = stringResource(R.string.payment_invoices_title),
                    onBackClick = { onBack(navigator, bottomSheetNavigator) },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    screenIsWide = windowType is WindowType.TabletLandscape,
                )
            },
            bottomBar = {
                Box(
                    Modifier
                        .fillMaxWidthAdaptive()
                        .navigationBarsPadding()
                ) {
                    // With no billing state the bottom bar offers only a close button, and the
                    // list below shows nothing but the status card.
                    if (state.billingState == null) {
                        FButtonWide(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            text = stringResource(R.string.payment_invoices_close_button),
                            onClick = { onBack(navigator, bottomSheetNavigator) }
                        )
                    } else {
                        // Missing upcoming invoices become zero amounts, which disables top-up.
                        // For example, total 500, credits 200 and balance 300 show rows 500, 200
                        // and 300, and the button is enabled because 300 > 0. The balance passed
                        // to TopUpStartScreen may be null.
                        PaymentTotal(
                            amount = state.upcomingInvoices?.total ?: BigDecimal.ZERO,
                            total = state.upcomingInvoices?.balance ?: BigDecimal.ZERO,
                            fromBalance = state.upcomingInvoices?.credits,
                            onTopUpClick = {
                                analyticsSender.reportEvent("balance_topup")
                                navigator.push(TopUpStartScreen(amount = state.upcomingInvoices?.balance))
                            }
                        )
                    }
                }
            }
        ) { paddings ->
            Box(
                modifier = Modifier.padding(paddings).fillMaxSize()
            ) {
                // Keeps the list at the adaptive width, centred at the top of the padded area on
                // wide windows.
                Box(
                    modifier = Modifier.align(Alignment.TopCenter).fillMaxHeight().fillMaxWidthAdaptive()
                ) {
                    InvoicesScrollableContent(
                        billingState = state.billingState,
                        upcoming = state.upcomingInvoices,
                        accountBalance = state.accountBalance,
                        bottomContentPadding = 16.dp,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    )
                }
            }
        }
    }

    /**
     * Navigator.pop returns false when this is the only screen in the stack; in that case the
     * screen is the root of a bottom sheet, so the sheet is hidden instead.
     */
    private fun onBack(navigator: Navigator, bottomSheetNavigator: FBottomSheetNavigator) {
        if (!navigator.pop()) {
            bottomSheetNavigator.hide()
        }
    }

    /**
     * Builds the headline and description card from the billing state, choosing between the debt,
     * upcoming-payment and no-payments texts.
     */
    @Composable
    private fun InvoicesStatus(billingState: ModernBillingStateForPayment?, modifier: Modifier = Modifier) {
        val context = LocalContext.current
        // The first configured locale formats the nearest payment date, so the date follows the
        // device's primary language.
        val locale = context.resources.configuration.locales.get(0)
        Column(
            modifier = modifier
                .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = when {
                    // HasDebt is compared by equality, while UpcomingPayment needs an is-check so
                    // the smart cast can expose nearestPaymentDate; null or any other state falls
                    // through to the no-payments text.
                    billingState == ModernBillingStateForPayment.HasDebt -> stringResource(R.string.payment_invoices_has_debt_title)
                    billingState is ModernBillingStateForPayment.UpcomingPayment -> stringResource(
                        R.string.payment_invoices_upcoming_payment_title,
                        formatDateForLocale(date = billingState.nearestPaymentDate, locale = locale)
                    )

                    else -> stringResource(R.string.payment_invoices_no_payments_title)
                },
                style = ZalravioTheme.text.headline,
                color = if (billingState is ModernBillingStateForPayment.HasDebt) {
                    ZalravioTheme.colorScheme.error
                } else {
                    ZalravioTheme.colorScheme.onSurface
                }
            )
            VSpacer(8.dp)
            FText(
                text = when {
                    // The description uses the same three-way split as the title, so both texts
                    // always describe the same case.
                    billingState == ModernBillingStateForPayment.HasDebt -> stringResource(R.string.payment_invoices_has_debt_description)
                    billingState is ModernBillingStateForPayment.UpcomingPayment -> stringResource(R.string.payment_invoices_upcoming_payment_description)
                    else -> stringResource(
                        R.string.payment_invoices_no_payments_description,
                    )
                },
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurfaceLow
            )
        }
    }

    /**
     * Bottom sheet-like card with a shadow and rounded top corners, showing the amount, an
     * optional from-balance line, the total and the top-up button.
     */
    @Composable
    private fun PaymentTotal(
        amount: BigDecimal,
        total: BigDecimal,
        fromBalance: BigDecimal?,
        onTopUpClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .advancedShadow(
                    color = Color.Black,
                    alpha = 0.15f,
                    shadowBlurRadius = 12.dp,
                    offsetY = 2.dp,
                )
                .background(
                    ZalravioTheme.colorScheme.surface,
                    RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A weight of 1 lets the label take the remaining width and pushes the price to
                // the right edge.
                FText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.payment_invoices_amount_label),
                    style = ZalravioTheme.text.body,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                FText(
                    text = amount.toPrice(),
                    color = ZalravioTheme.colorScheme.onSurface,
                    style = ZalravioTheme.text.body,
                )
            }
            // The from-balance row appears only for strictly positive credits; null, zero or
            // negative credits hide it together with its spacer.
            if (fromBalance != null && fromBalance > BigDecimal.ZERO) {
                VSpacer(8.dp)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    FText(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.payment_invoices_from_balance_label),
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    FText(
                        text = fromBalance.toPrice(),
                        color = ZalravioTheme.colorScheme.onSurface,
                        style = ZalravioTheme.text.body,
                    )
                }
            }
            VSpacer(8.dp)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The total row uses a larger style than the other rows so it stands out as the
                // figure the button acts on.
                FText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.payment_invoices_total_label),
                    style = ZalravioTheme.text.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                FText(
                    text = total.toPrice(),
                    color = ZalravioTheme.colorScheme.onSurface,
                    style = ZalravioTheme.text.titleMedium,
                )
            }
            VSpacer(8.dp)
            VSpacer()
            // Top-up is enabled only for a positive total; zero (including the default when
            // upcoming invoices are missing) leaves the button disabled.
            FButtonWide(enabled = total > BigDecimal.ZERO,
                text = stringResource(R.string.payment_invoices_topup_button),
                onClick = onTopUpClick
            )
        }
    }

    /**
     * Lazy list body; bottomContentPadding keeps the last item clear of the list's bottom edge.
     */
    @Composable
    private fun InvoicesScrollableContent(
        billingState: ModernBillingStateForPayment?,
        upcoming: UpcomingInvoices?,
        accountBalance: AccountBalance?,
        bottomContentPadding: Dp,
        modifier: Modifier = Modifier
    ) {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(top = 8.dp, bottom = bottomContentPadding)
        ) {
            // The status card is always the first item, even when billing state is null.
            item {
                InvoicesStatus(billingState = billingState)
            }
            // Without a billing state, no balance or invoice items are added.
            if (billingState != null) {
                // The balance section is added only for an amount above zero, so a zero or
                // negative balance hides both the title and the card.
                if (accountBalance != null && accountBalance.amount > 0.0) {
                    item {
                        BalanceTitle()
                    }
                    item {
                        Balance(accountBalance.amount)
                    }
                }
                if (upcoming != null) {
                    // Adds the invoice rows and the help note as separate lazy items appended
                    // after the balance section.
                    upcomingInvoicesList(upcoming)
                }
            }
        }
    }
}

// Section title above the account balance card.
@Composable
private fun BalanceTitle() {
    // Default spacing above the title separates it from the status card item above.
    VSpacer()
    FText(
        text = stringResource(R.string.payment_invoices_balance_title),
        style = ZalravioTheme.text.headline,
        color = ZalravioTheme.colorScheme.onSurface,
        modifier = Modifier.padding(bottom = 8.dp)
    )
}

/**
 * Balance card; the amount defaults to null, which renders as a loading-style placeholder rather
 * than a number.
 */
@Composable
private fun Balance(amount: Double? = null) {
    Column(
        modifier = Modifier
            .background(
                color = ZalravioTheme.colorScheme.surface,
                shape = RoundedCornerShape(8.dp)
            )
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        FText(
            text = stringResource(R.string.payment_invoices_account_balance_title),
            style = ZalravioTheme.text.headline,
            color = ZalravioTheme.colorScheme.onSurface
        )
        VSpacer(10.dp)
        // A null amount produces an empty string, so the visible block comes only from the
        // placeholder modifier below.
        FText(
            text = amount?.let { it.toPrice() } ?: "",
            // While the amount is unknown, show a placeholder block instead of text
            modifier = Modifier.then(
                if (amount == null)
                    Modifier
                        .background(
                            color = ZalravioTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .width(72.dp)
                else
                    Modifier
            ),
            style = ZalravioTheme.text.titleLarge,
            color = if ((amount ?: 0.0) >= 0.0) ZalravioTheme.colorScheme.primary else Palette.keyError
        )
    }
}

/**
 * Adds the upcoming invoices to the list as individual lazy items so they scroll with the rest of
 * the content.
 */
private fun LazyListScope.upcomingInvoicesList(upcomingInvoices: UpcomingInvoices) {
    // Only recurring cart items are listed; all other item types are dropped before indexing.
    val items = upcomingInvoices.items.filter { it.itemType == CartItemType.Recurring }
    itemsIndexed(items) { index, invoice ->
        InvoiceListItem(
            modifier = Modifier.background(color = ZalravioTheme.colorScheme.surface),
            title = invoice.cameraTitle ?: "",
            subtitle = invoice.planTitle ?: "",
            dateRangeText = invoice.getDatePeriod(),
            amount = invoice.amount.toPrice(upcomingInvoices.currency ?: "RUB"),
        )
        // Indices refer to the filtered list, so a divider sits between rows but never after the
        // last recurring item; a single item gets no divider.
        if (index != items.lastIndex) {
            FDivider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
    // The help note is always appended after the rows, even when filtering leaves no recurring
    // invoices.
    item {
        FText(
            text = stringResource(R.string.text_help_meesage),
            modifier = Modifier
                .background(
                    color = ZalravioTheme.colorScheme.onPrimary,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(12.dp)
                .fillMaxWidth(),
            color = ZalravioTheme.colorScheme.onSurface,
            style = ZalravioTheme.typography.bodySmall
        )
    }
}

package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.billing.data.model.CartItemType
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import io.evsavan.zalravio.billing.domain.models.getDatePeriod
import io.evsavan.zalravio.billing.domain.toPrice
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.preOrder.InvoiceListItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

/**
 * Account balance card. A null amount means the balance is not known yet, so it shows a
 * placeholder in place of a value.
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
        // A null amount gives empty text. For the colour, null counts as 0.0, so the placeholder
        // and a zero balance both use primary, and only a negative balance uses keyError.
        FText(
            text = amount?.let { toPrice(it) } ?: "",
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

private fun LazyListScope.upcomingInvoicesList(upcomingInvoices: UpcomingInvoices) {
    item {
        Balance()
    }
    // Only recurring cart items are listed. Items of any other type in the invoice are left out.
    val items = upcomingInvoices.items.filter { it.itemType == CartItemType.Recurring }
    // Missing camera or plan titles show as empty text, and a null invoice currency falls back to
    // "RUB".
    itemsIndexed(items) { index, invoice ->
        InvoiceListItem(
            modifier = Modifier.background(color = ZalravioTheme.colorScheme.surface),
            cameraName = invoice.cameraTitle ?: "",
            serviceName = invoice.planTitle ?: "",
            datePeriod = getDatePeriod(invoice),
            price = toPrice(invoice.amount, upcomingInvoices.currency ?: "RUB"),
        )
        // Dividers go between items only, so none follows the last one. They are indexed against
        // the filtered list, not the full one.
        if (index != items.lastIndex) {
            FDivider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
    // The help text is always the last entry, even when no recurring items remain.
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
            style = ZalravioTheme.text.bodySmall
        )
    }
}

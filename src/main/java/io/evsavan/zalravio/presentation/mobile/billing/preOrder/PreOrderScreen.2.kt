package io.evsavan.zalravio.presentation.mobile.billing.preOrder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Shows the chosen payment method under a fixed card title, with a trailing arrow; tapping
 * anywhere on the row calls onPaymentMethodClick.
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
                // NewCard and SavedCard share the card icon; the exhaustive when fails to compile
                // if a PaymentMethod subtype is added without an icon.
                val paymentMethodIcon = when (paymentMethod) {
                    is PaymentMethod.NewCard -> R.drawable.ic_credit_card_24
                    PaymentMethod.Invoice -> R.drawable.ic_invoice
                    is PaymentMethod.SavedCard -> R.drawable.ic_credit_card_24
                    PaymentMethod.Sbp -> R.drawable.ic_sbp
                }
                Icon(
                    painter = painterResource(paymentMethodIcon),
                    contentDescription = null,
                    tint = if (paymentMethod is PaymentMethod.Sbp) Color.Unspecified else ZalravioTheme.colorScheme.onSurface
                )
                HSpacer(8.dp)
                // The text differs from the icon choice only for SavedCard, which shows the card's
                // formatted number instead of a fixed string resource.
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

        // HSpacer with no argument keeps a gap between the text column and the arrow.
        HSpacer()
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Subtitle, date range and amount are each left out entirely when null, along with their spacers,
 * so the row's height shrinks to fit whatever is present.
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

            FText(
                text = title,
                style = ZalravioTheme.text.headline,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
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
        // Amount has no ellipsis, so it keeps its full width while the weighted column shrinks to
        // fit.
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

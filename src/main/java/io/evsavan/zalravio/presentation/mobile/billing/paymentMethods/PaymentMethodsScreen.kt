/*
 * Shows a bottom sheet that lists payment methods as radio rows and reports the user's choice only
 * when the bottom button is pressed. The incoming selectedPaymentMethod only seeds a local
 * selection held inside the sheet. Taps change that local copy and never the caller's value. Each
 * row's text, icon and selected test depend on the PaymentMethod subtype, and the button stays
 * disabled while nothing is chosen.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentMethods

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FModalBottomSheet
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TwoLineCheckableRadioButtonListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.collections.immutable.ImmutableList

/**
 * With onContinueClicked left null, pressing the button does nothing. Closing the sheet goes only
 * through onDismissRequest.
 */
@Composable
internal fun PaymentMethodsBottomSheet(
    showPaymentMethodsBS: Boolean,
    onDismissRequest: () -> Unit,
    selectedPaymentMethod: PaymentMethod?,
    paymentMethods: ImmutableList<PaymentMethod>,
    state: SheetState = rememberModalBottomSheetState(),
    onContinueClicked: ((PaymentMethod) -> Unit)? = null
) {
    FModalBottomSheet(
        show = showPaymentMethodsBS,
        onDismissRequest = onDismissRequest,
        skipPartiallyExpanded = true,
    ) {
        // remember has no keys, so selectedPaymentMethod is read once, when this content first
        // enters composition. Later changes to that argument are ignored while the content stays
        // composed. A null seed leaves the button disabled until a row is tapped.
        var localPaymentMethod by remember {
            mutableStateOf(
                selectedPaymentMethod
            )
        }
        // The Box lets the button be aligned to its bottom edge, on top of the column, instead of
        // following the list.
        Box(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(bottom = 16.dp)
        ) {


            // The 72dp bottom padding keeps the column clear of the button, which is aligned to
            // the Box's bottom and would otherwise overlap the last rows.
            Column(
                modifier = Modifier
                    .padding(bottom = 72.dp)
            ) {
                FText(
                    text = stringResource(R.string.subscription_payment_methods_title),
                    style = ZalravioTheme.typography.headlineSmall
                )
                VSpacer()

                LazyColumn(
                    modifier = Modifier
                        .background(
                            color = ZalravioTheme.colorScheme.surface,
                            shape = RoundedCornerShape(12.dp)
                        )
                ) {
                    // Rows are built in list order, one per entry. A type-only selected test means
                    // that if two entries share the same subtype, both rows show as selected
                    // together.
                    items(paymentMethods) { paymentMethod ->
                        when (paymentMethod) {
                            is PaymentMethod.Invoice -> {
                                // This row is selected by type alone. For example, after a tap
                                // here localPaymentMethod is PaymentMethod.Invoice, so this row
                                // shows checked and rows of every other subtype show unchecked.
                                TwoLineCheckableRadioButtonListItem(
                                    title = stringResource(R.string.subscription_payment_methods_invoice_title),
                                    selected = localPaymentMethod is PaymentMethod.Invoice,
                                    onClick = {
                                        localPaymentMethod = PaymentMethod.Invoice
                                    },
                                    subtitle = stringResource(R.string.subscription_payment_methods_invoice_subtitle),
                                    subtitleColor = ZalravioTheme.colorScheme.onSurfaceLow,
                                    trailingIcon = painterResource(id = R.drawable.ic_invoice),
                                    trailingIconTint = ZalravioTheme.colorScheme.onSurface,
                                    isReversed = true
                                )
                            }

                            is PaymentMethod.NewCard -> {
                                TwoLineCheckableRadioButtonListItem(
                                    title = stringResource(R.string.subscription_payment_methods_card_title),
                                    selected = localPaymentMethod is PaymentMethod.NewCard,
                                    onClick = {
                                        localPaymentMethod = PaymentMethod.NewCard
                                    },
                                    subtitle = stringResource(R.string.subscription_payment_methods_card_subtitle),
                                    subtitleColor = ZalravioTheme.colorScheme.onSurfaceLow,
                                    trailingIcon = painterResource(id = R.drawable.ic_credit_card_24),
                                    trailingIconTint = ZalravioTheme.colorScheme.onSurface,
                                    isReversed = true
                                )
                            }

                            is PaymentMethod.Sbp -> {
                                // No subtitle is passed for this row. Color.Unspecified leaves the
                                // icon's own colors untinted, unlike the other rows.
                                TwoLineCheckableRadioButtonListItem(
                                    title = stringResource(R.string.subscription_payment_methods_sbp_title),
                                    selected = localPaymentMethod is PaymentMethod.Sbp,
                                    onClick = {
                                        localPaymentMethod = PaymentMethod.Sbp
                                    },
                                    subtitleColor = ZalravioTheme.colorScheme.onSurfaceLow,
                                    trailingIcon = painterResource(id = R.drawable.ic_sbp),
                                    trailingIconTint = Color.Unspecified,
                                    isReversed = true
                                )
                            }

                            is PaymentMethod.SavedCard -> {
                                // Saved cards compare with == against this exact entry as well as
                                // by type. With two saved cards A and B, tapping A stores A, so
                                // A's row is selected and B's row is not. A type check alone would
                                // mark both. The title is the card's formattedNumber().
                                TwoLineCheckableRadioButtonListItem(
                                    title = paymentMethod.card.formattedNumber(),
                                    selected = localPaymentMethod is PaymentMethod.SavedCard && localPaymentMethod == paymentMethod,
                                    onClick = {
                                        localPaymentMethod = paymentMethod
                                    },
                                    subtitleColor = ZalravioTheme.colorScheme.onSurfaceLow,
                                    trailingIcon = painterResource(id = R.drawable.ic_credit_card_24),
                                    trailingIconTint = ZalravioTheme.colorScheme.onSurface,
                                    isReversed = true
                                )
                            }
                        }
                    }
                }
                // This gap sits under the list, inside the padded column.
                VSpacer(32.dp)
            }
            // The button is enabled exactly when localPaymentMethod is non-null.
            FButtonWide(
                text = stringResource(R.string.subscription_payment_methods_button),
                modifier = Modifier.align(Alignment.BottomCenter),
                enabled = localPaymentMethod != null,
                onClick = {
                    localPaymentMethod?.let {
                        // The click hands over the sheet's local choice, not
                        // selectedPaymentMethod. It does not call onDismissRequest, so closing the
                        // sheet afterwards is up to the caller.
                        onContinueClicked?.invoke(it)
                    }
                }
            )
        }
    }
}

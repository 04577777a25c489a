/*
 * Holds three list-item lambdas of type LazyItemScope → Unit, stored as values so a lazy list can
 * pass them straight to its item calls: a top spacer, a card header and a card footer. The header
 * and footer both paint the theme surface color across the full width. The header rounds only its
 * top corners and the footer only its bottom ones, so their square edges sit against neighboring
 * rows. The footer Box has no children, so its size comes only from padding: 8.dp tall and full
 * width.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Adds a VSpacer of its default size above the header, which also starts with its own VSpacer.
 */
val invoicesTopSpacerItem: @Composable (LazyItemScope.() -> Unit) = {
    VSpacer()
}

// Header of the invoices card: rounded on top only
val invoicesHeaderItem: @Composable (LazyItemScope.() -> Unit) = {
    VSpacer()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(
                shape = RoundedCornerShape(
                    topStart = 8.dp, topEnd = 8.dp
                ), color = ZalravioTheme.colorScheme.surface
            )
            .fillMaxWidth()
            .padding(
                start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp
            )
    ) {
        // The onSurface color pairs with the surface background painted behind this Column.
        FText(
            text = stringResource(
                id = R.string.payment_invoices_invoice_title
            ), style = ZalravioTheme.text.headline, color = ZalravioTheme.colorScheme.onSurface
        )
    }
}

// Footer of the invoices card: rounded on bottom only
val invoicesFooterItem: @Composable (LazyItemScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .background(
                shape = RoundedCornerShape(
                    bottomEnd = 8.dp, bottomStart = 8.dp
                ), color = ZalravioTheme.colorScheme.surface
            )
            .fillMaxWidth()
            .padding(
                start = 8.dp, end = 8.dp, bottom = 8.dp
            )
    )
}

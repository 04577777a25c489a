/*
 * Shows the localized back-to-live label as a pill-shaped button, with white text on the success
 * color, and forwards taps to an optional callback.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

@Composable
fun LiveButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    FText(
        text = stringResource(R.string.back_to_live_button),
        modifier = modifier
            .background(
                color = Palette.keySuccess,
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .clickableNoIndication { onClick?.invoke() },
        style = ZalravioTheme.text.secondaryText,
        color = Palette.keyWhite,
    )
}

/*
 * Supplies two fixed composable lambdas for the QR scanner screen's top bar, a title and a back
 * icon, both drawn in the palette's white, so callers reuse the same instances.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.byLink

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

object ComposableSingletonsSharedLinkQrScannerScreen {
    /**
     * Bold title kept to one line; a longer translation is cut with an ellipsis instead of
     * wrapping.
     */
    internal val title: @Composable () -> Unit = {
        FText(
            text = stringResource(R.string.qr_scanner_title),
            style = ZalravioTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = Palette.keyWhite,
        )
    }

    /**
     * The drawable comes from the core module's resources, not this module's R, and the content
     * description is a fixed English string.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = io.evsavan.zalravio.core.R.drawable.ic_back),
            contentDescription = "back",
            tint = Palette.keyWhite,
        )
    }
}

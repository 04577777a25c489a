/*
 * Shows a support screen with a QR code that encodes the support chat link from string resources,
 * plus a caption under it. The link is read during composition and passed to the qrose painter
 * along with a logo drawable. The painter is then drawn inside a full-height panel aligned to the
 * right edge. The only inputs are resources and the theme; there is no other state.
 */
package io.evsavan.zalravio.presentation.tv.settings.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.ui.theme.Palette
import io.github.alexzhirkevich.qrose.options.QrLogo
import io.github.alexzhirkevich.qrose.options.QrLogoPadding
import io.github.alexzhirkevich.qrose.rememberQrCodePainter

class SupportScreen : UniqueScreen() {

    @Composable
    override fun Content() {

        val context = LocalContext.current
        // This string is the data the QR code encodes, so changing the resource changes what a
        // scan opens.
        val linkToTgChat = context.getString(R.string.telegram_support_link)
        val qrCodePainter = rememberQrCodePainter(
            data = linkToTgChat,
            logo = QrLogo(
                painter = painterResource(R.drawable.img_telegram_logo),
                padding = QrLogoPadding.Natural(.0f)
            )
        )

        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters here. The background comes before the padding, so the dim
            // colour fills the 48dp margins too. The width comes after the padding, so the content
            // area is 190dp, the same as the QR image. The panel is 190 + 2·48 = 286dp wide.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd)
                    .background(ZalravioTvTheme.colorScheme.surfaceDim)
                    .padding(48.dp)
                    .width(190.dp)
            )
            {
                // The 16dp spacing separates the QR image from the caption.
                Column(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Background comes before padding, so the 12dp white rounded frame stays
                    // around the code. FillBounds stretches the painter into the remaining 190 −
                    // 24 = 166dp square.
                    Image(
                        painter = qrCodePainter,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.FillBounds,
                        contentDescription = "QR code",
                        modifier = Modifier
                            .size(190.dp)
                            .background(Palette.keyWhite, RoundedCornerShape(12.dp))
                            .padding(12.dp)
                    )

                    TvText(
                        text = stringResource(R.string.support_visit_chat_title),
                        style = ZalravioTvTheme.typography.titleMedium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/*
 * Full-screen retry prompt built with Compose and shown through the Voyager navigator. The layout
 * is a column: a weighted box holds a centered image and subtitle, and below it sit a wide retry
 * button, a spacer and a dimmed version label. The navigator's data holder is fetched during
 * composition and captured by the button's click lambda. Tapping retry calls popWithResult(true)
 * on that holder.
 */
package io.evsavan.zalravio.retry

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.NavigatorDataHolder
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class RetryScreen : UniqueScreen() {

    companion object {
        /**
         * Every instance returns this same constant as its key.
         */
        const val SCREEN_KEY = "RetryScreen"

        /**
         * Always passes true, because the screen offers no other outcome than retry.
         */
        private fun onRetryClick(holder: NavigatorDataHolder) {
            holder.popWithResult(true)
        }
    }

    override val key: String = SCREEN_KEY

    private val version = "2.8.2 (2394)"

    @Composable
    override fun Content() {
        // currentOrThrow throws when no navigator is provided in the composition.
        val navigator = LocalNavigator.currentOrThrow
        val dataHolder = navigator.getDataHolder()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface)
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this box all the height left after the button, spacer and version
            // text, so those three stay pinned to the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // Align.Center overrides the box's TopStart default for this child, so the image
                // and subtitle are centered both ways inside the weighted area.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription leaves the image out of accessibility services.
                    Image(
                        painter = painterResource(R.drawable.img_retry_screen),
                        contentDescription = null,
                    )
                    VSpacer(48.dp)
                    FText(
                        text = stringResource(R.string.retry_subtitle),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                }
            }
            FTextButtonWide(
                text = stringResource(R.string.retry_button),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                onClick = { onRetryClick(dataHolder) }
            )
            VSpacer(36.dp)
            FText(
                text = version,
                style = ZalravioTheme.typography.bodySmall,
                color = ZalravioTheme.colorScheme.onSurface.copy(.38f),
                modifier = Modifier.padding(bottom = 12.dp)
            )
        }
    }
}

/*
 * Shows a full-screen TV retry page with an image, a subtitle, a retry button and the app version,
 * drawn from RetryViewModel. The model comes from Voyager's Hilt support and is scoped to this
 * screen. Its ShareLogs side effects are collected while the screen is composed and handed to
 * shareFile with the event's uri. Clicks on the image go to model.onCatClicked. The retry button
 * leaves the screen through popWithResult with the value true.
 */
package io.evsavan.zalravio.presentation.tv.retry

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.application.utils.share.shareFile
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvLargeButton
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import org.orbitmvi.orbit.compose.collectSideEffect

class RetryScreen : UniqueScreen() {

    /**
     * Every instance returns the same constant key, so Voyager cannot tell two RetryScreen
     * instances apart by key.
     */
    override val key: ScreenKey = SCREEN_KEY

    companion object {
        const val SCREEN_KEY = "RetryScreen"
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val model = getScreenModel<RetryViewModel>()
        val navigator = LocalNavigator.currentOrThrow

        // Collection lasts only while Content stays in composition, and the LocalContext captured
        // above is used to start each share.
        model.collectSideEffect {
            when (it) {
                is RetryViewModel.Event.ShareLogs ->
                    context.shareFile(it.uri)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTvTheme.colorScheme.surface)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weight of 1f lets this Box take all the height left after the spacers, button
            // and version text. The image group is centred in that space, and the button and
            // version sit at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription means accessibility services treat the image as
                    // decorative, even though it reacts to clicks.
                    Image(
                        painter = painterResource(R.drawable.img_retry_screen),
                        contentDescription = null,
                        modifier = Modifier.clickableNoIndication { model.onCatClicked() }
                    )
                    VSpacer(48.dp)
                    TvText(
                        text = stringResource(R.string.retry_subtitle),
                        style = ZalravioTvTheme.typography.bodyMedium,
                        color = ZalravioTvTheme.colorScheme.onSurface
                    )
                }
            }

            VSpacer(16.dp)
            TvLargeButton(stringResource(R.string.retry_button), modifier = Modifier.padding(horizontal = 16.dp)) {
                onRetryClick(navigator)
            }
            VSpacer(36.dp)
            // The version is drawn in onSurface at 38% alpha so it reads as secondary text below
            // the button.
            TvText(
                text = model.getVersion(),
                modifier = Modifier
                    .padding(bottom = 12.dp),
                style = ZalravioTvTheme.typography.bodySmall,
                color = ZalravioTvTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            )
        }
    }

    /**
     * Passing true through popWithResult lets the screen below receive the result when this one is
     * removed.
     */
    private fun onRetryClick(navigator: Navigator) {
        navigator.popWithResult(true)
    }
}

/*
 * A full-screen Compose view built on Voyager shows an illustration, an explanatory subtitle, a
 * retry button, and a footer with the device id and app version. UI actions are forwarded to a
 * Hilt-provided RetryViewModel, and the one-off events it emits come back through Orbit's
 * side-effect stream. Pressing retry pops this screen and hands `true` back through popWithResult.
 * Tapping the device id copies it and confirms with a snackbar, which an overlaid SnackbarHost
 * displays.
 */
package io.evsavan.zalravio.presentation.mobile.retry

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.share.copyDataToClipboard
import io.evsavan.zalravio.application.utils.share.shareFile
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The Voyager screen whose Content builds the layout and connects it to RetryViewModel.
 */
class RetryScreen : UniqueScreen() {

    /**
     * Returns a constant rather than a generated value, so every instance of this screen shares
     * the same key.
     */
    override val key: String
        get() = SCREEN_KEY

    companion object {
        const val SCREEN_KEY = "RetryScreen"
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val model = getScreenModel<RetryViewModel>()
        val navigator = LocalNavigator.currentOrThrow
        // Remembered so the same host state, and any snackbar it is showing, survives
        // recompositions.
        val snackbarHostState: SnackbarHostState = remember {
            SnackbarHostState()
        }
        // This scope is tied to the composition, so a pending snackbar is cancelled when the
        // screen leaves. It is needed because showSnackbar is a suspend function and cannot be
        // called directly from a click handler.
        val scope = rememberCoroutineScope()


        // Collects the model's Orbit side effects while this composable is active. Each ShareLogs
        // event hands its uri to the platform share flow through shareFile.
        model.collectSideEffect {
            when (it) {
                is RetryViewModel.Event.ShareLogs -> context.shareFile(it.uri)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface)
                .systemBarsPadding(),
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives this box all the column height left over after the button and
                // footer, so the image and subtitle sit centred in that space while the controls
                // stay at the bottom.
                Box(
                    Modifier.fillMaxWidth().weight(1f),
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.align(Alignment.Center),
                    ) {
                        // The image has no content description, so accessibility services skip it.
                        // A tap on it only calls onCatClicked on the model.
                        Image(
                            painter = painterResource(R.drawable.img_retry_screen),
                            contentDescription = null,
                            modifier = Modifier.clickableNoIndication(
                                onClick = { model.onCatClicked() },
                            ),
                        )
                        VSpacer(48.dp)
                        FText(
                            text = stringResource(id = R.string.retry_subtitle),
                            style = ZalravioTheme.text.body,
                            color = ZalravioTheme.colorScheme.onSurface,
                        )
                    }
                }
                VSpacer(16.dp)
                // Pops this screen and delivers `true` as its result, so the screen below can
                // react to the retry request.
                FTextButtonWide(
                    text = stringResource(R.string.retry_button),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = {
                        navigator.popWithResult(true)
                    },
                )
                VSpacer(36.dp)
                // The label is formatted from a string resource with model.deviceId. Tapping it
                // runs three steps in order: it reports the copy to the model, puts the id on the
                // clipboard, and then shows a confirmation snackbar.
                FText(
                    text = stringResource(
                        id = R.string.retry_device_id_label,
                        model.deviceId,
                    ),
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, bottom = 12.dp)
                        .clickableNoIndication(
                            onClick = {
                                model.sendDeviceIdCopyEvent()
                                context.copyDataToClipboard(model.deviceId, false)
                                scope.launch {
                                    snackbarHostState.showSnackbar(
                                        context.getString(R.string.about_snackbar_device_id_copied),
                                    )
                                }
                            },
                        ),
                    style = ZalravioTheme.text.footnote,
                    color = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
                    textAlign = TextAlign.Center,
                )
                VSpacer()
                // Shows model.version in the same dimmed footnote style as the device id, at 0.38
                // alpha.
                FText(
                    text = model.version,
                    modifier = Modifier.padding(bottom = 12.dp),
                    style = ZalravioTheme.text.footnote,
                    color = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
                )
            }
            // Placed in the outer Box after the Column, so it draws over the content, anchored to
            // the bottom centre with 16dp padding.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomCenter),
                snackbar = { data -> Snackbar(snackbarData = data) },
            )
        }
    }
}

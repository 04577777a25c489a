/*
 * Shows a full-screen retry prompt for a failed camera addition, with a fixed title from
 * resources, a subtitle supplied by the caller, and two buttons. Both buttons leave through the
 * current Voyager navigator. Retry passes true to popWithResult. Close passes inclusive = true and
 * a predicate that matches InviteAcceptanceScreen to popUntil.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.popUntil
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The subtitle is the only per-instance input. The rest of the screen comes from resources and the
 * theme.
 */
class CamerasAdditionRetryScreen(
    private val subtitle: String,
) : UniqueScreen() {
    /**
     * Every instance returns the same constant key, whatever its subtitle, so two retry screens
     * with different messages still share one identity.
     */
    override val key: ScreenKey
        get() = SCREEN_KEY

    companion object {
        const val SCREEN_KEY = "CamerasAdditionRetryScreen"
    }

    @Composable
    override fun Content() {
        // currentOrThrow fails if there is no enclosing navigator, so this screen must be shown
        // through one.
        val navigator = LocalNavigator.currentOrThrow

        BackHandler(enabled = false) {}

        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(ZalravioTheme.colorScheme.surface)
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this box all the height the spacers and buttons leave over. The
            // image and texts are centred in that space, and the buttons stay at the bottom.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null contentDescription leaves the image undescribed for accessibility
                    // services.
                    Image(
                        painter = painterResource(R.drawable.img_retry_screen),
                        contentDescription = null,
                    )
                    VSpacer(8.dp)
                    FText(
                        text =
                            stringResource(
                                R.string
                                    .camera_addition_retry_title,
                            ),
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                    )
                    VSpacer(8.dp)
                    // The subtitle text is shown exactly as it was passed to the constructor.
                    FText(
                        text = subtitle,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            VSpacer()
            // The Boolean true is handed to popWithResult. A screen that waits for this result can
            // read it as a request to try the camera addition again.
            FButtonWide(
                text =
                    stringResource(
                        R.string
                            .camera_addition_retry_retry_button,
                    ),
                onClick = {
                    navigator.popWithResult(true)
                },
            )
            VSpacer()
            // The predicate matches any InviteAcceptanceScreen, and inclusive = true is passed
            // with it. The intent is to close this screen together with the invite acceptance flow
            // rather than return to a step inside it.
            FTextButtonWide(
                text =
                    stringResource(
                        R.string
                            .camera_addition_retry_close_button,
                    ),
                onClick = {
                    navigator.popUntil(
                        inclusive = true,
                    ) { it is InviteAcceptanceScreen }
                },
            )
        }
    }
}

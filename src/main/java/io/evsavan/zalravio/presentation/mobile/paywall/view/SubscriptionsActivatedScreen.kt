/*
 * Confirms that subscriptions are activated with a full-screen view: a check image and a centred
 * title, plus a wide button pinned to the bottom that pops this screen off the Voyager navigator
 * stack. On entering composition it reports one analytics event. It needs both a navigator and an
 * analytics sender provided through composition locals.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.analytics.LocalAnalyticsSender
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class SubscriptionsActivatedScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no Navigator is provided above this screen, so the screen must
        // be shown through a Voyager navigator.
        val navigator = LocalNavigator.currentOrThrow
        // This also throws when no analytics sender is provided in the composition.
        val analyticsSender = LocalAnalyticsSender.currentOrThrow

        // Keyed on Unit, so the event is sent once each time the screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            analyticsSender.reportEvent("subscription_active")
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface)
                .systemBarsPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Aligned to the centre of the Box on its own, so the image and title stay centred
            // while the button is placed separately at the bottom.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription makes accessibility services skip the image, leaving
                // the title to carry the message.
                Image(
                    painter = painterResource(R.drawable.ic_check_green),
                    contentDescription = null,
                    modifier = Modifier
                        .size(144.dp),
                )

                VSpacer(48.dp)

                FText(
                    text = stringResource(R.string.subscriptions_activated_title),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )
            }

            FButtonWide(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomCenter),
                text = stringResource(R.string.subscriptions_activated_continue_button),
                onClick = {
                    navigator.pop()
                },
            )
        }
    }
}

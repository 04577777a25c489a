package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.localBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonDefaults
import io.evsavan.zalravio.ui.component.FButton
import io.evsavan.zalravio.ui.component.FIcon
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class EventFeedScreen : UniqueScreen(), ScreenTransition, Parcelable {

    @Composable
    private fun TelegramBanner(
        modifier: Modifier = Modifier,
    ) {
        // Throws if no bottom-sheet navigator is provided, so this banner must be composed inside
        // that provider.
        val navigator = localBottomSheetNavigator.currentOrThrow
        // Read during composition so the click handler below can pass the container color without
        // reading the theme itself.
        val colorScheme = ZalravioTheme.colorScheme
        // The banner drives the screen model for this screen, so hiding it here changes the state
        // the feed screen renders.
        val viewModel = getScreenModel<EventFeedViewModel>()

        Box(
            modifier = modifier
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(12.dp),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.img_telegram_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally),
                )

                VSpacer()

                FText(
                    text = stringResource(R.string.event_feed_tg_banner_title),
                    style = ZalravioTheme.text.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )

                VSpacer()

                FText(
                    text = stringResource(R.string.event_feed_tg_banner_subtitle),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )

                VSpacer()

                FButton(
                    text = stringResource(R.string.event_feed_tg_banner_connect_button),
                    colors = FButtonDefaults.secondaryButtonColors(),
                    onClick = {
                        viewModel.hideTelegramBanner()
                        navigator.show(
                            screen = TelegramNotificationsScreen(),
                            dismissOnOutsideClick = true,
                            containerColor = colorScheme.surfaceContainer,
                        )
                    },
                )
            }

            // Declared after the Column so the Box draws it on top, pinned to the top-end corner
            // over the padded content.
            IconButton(
                onClick = viewModel::hideTelegramBanner,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                FIcon(
                    painter = painterResource(R.drawable.ic_close_12),
                    colorFilter = ColorFilter.tint(ZalravioTheme.colorScheme.onSurface),
                    contentDescription = null,
                )
            }
        }
    }
}

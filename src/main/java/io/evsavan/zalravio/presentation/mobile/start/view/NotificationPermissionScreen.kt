/*
 * Shows a prompt asking the user to allow notifications: an image, a title and a subtitle centered
 * above a wide continue button. Pressing the button launches the system permission request. Any
 * result, granted or not, replaces the whole navigation stack with the main screen. The navigator
 * comes from composition locals and must be present.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.main.view.MainScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class NotificationPermissionScreen : UniqueScreen() {

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun Content() {
        // This throws if no navigator is provided, so the screen must be shown inside a Voyager
        // Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Whatever the user answers, continue to the main screen
        val notificationPermissionState = rememberPermissionState(
            Manifest.permission.POST_NOTIFICATIONS,
        ) {
            // replaceAll drops this screen and any earlier ones from the stack, so going back
            // cannot return to the permission prompt.
            navigator.replaceAll(MainScreen())
        }

        // The outer column fills the screen, pads for the system bars, then centers itself and
        // limits its width with wrapContentWidth and the adaptive width modifier.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface)
                .windowInsetsPadding(WindowInsets.systemBars)
                .wrapContentWidth()
                .fillMaxWidthAdaptive(),
        ) {
            // weight(1f) gives this box all the height the button leaves free, which keeps the
            // button at the bottom and the text centered above it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 64.dp),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // With a null contentDescription, accessibility services treat the image as
                    // decorative.
                    Image(
                        painter = painterResource(id = R.drawable.img_notification_permission),
                        contentDescription = null,
                    )
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(id = R.string.notification_permission_title),
                        style = ZalravioTheme.text.titleLarge,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                    )
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(id = R.string.notification_permission_subtitle),
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The click lambda is remembered per permission state, so the same instance is passed
            // until that state object changes.
            FButtonWide(
                text = stringResource(id = R.string.notification_permission_continue_button),
                onClick = remember(notificationPermissionState) {
                    {
                        // This shows the system dialog, and the answer reaches the callback given
                        // to rememberPermissionState above.
                        notificationPermissionState.launchPermissionRequest()
                    }
                },
                modifier = Modifier.padding(16.dp),
            )
        }
    }
}

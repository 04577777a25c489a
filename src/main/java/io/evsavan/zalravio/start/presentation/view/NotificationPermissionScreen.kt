/*
 * Shows a full-screen prompt that explains notification access and asks for the notification
 * permission when its one button is tapped. The button launches the system request through an
 * Accompanist permission state. The result callback registered on that state then moves navigation
 * on to MainScreen. The layout is a vertical column: its upper part holds an image and two
 * centered texts, and its lower part holds the button. A Voyager navigator must be present in the
 * composition, because the callback captures it.
 */
package io.evsavan.zalravio.start.presentation.view

import android.Manifest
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
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.main.view.MainScreen
import io.evsavan.zalravio.ui.FButton
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class NotificationPermissionScreen : UniqueScreen() {

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun Content() {
        // Throws if no Voyager navigator is provided above this screen. The instance captured here
        // is used later from the permission result callback.
        val navigator = LocalNavigator.currentOrThrow
        // The result callback ignores whether permission was granted. Either outcome replaces the
        // whole back stack with MainScreen, so Back cannot return to this screen.
        val permissionState =
            rememberPermissionState(
                Manifest.permission.POST_NOTIFICATIONS,
                onPermissionResult = {
                    navigator.replaceAll(MainScreen())
                }
            )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface)
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this box all the height left after the button. The illustration and
            // texts are centered in that space, and the button stays at the bottom.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 64.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null description marks the illustration as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(id = R.drawable.img_notification_permission),
                        contentDescription = null
                    )
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(id = R.string.notification_permission_title),
                        style = ZalravioTheme.typography.headlineSmall,
                        textAlign = TextAlign.Center,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(id = R.string.notification_permission_subtitle),
                        style = ZalravioTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                }
            }
            // Only this tap opens the system dialog; nothing on the screen requests the permission
            // by itself.
            FButton(
                title = stringResource(id = R.string.notification_permission_continue_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                onClick = {
                    permissionState.launchPermissionRequest()
                }
            )
        }
    }

}

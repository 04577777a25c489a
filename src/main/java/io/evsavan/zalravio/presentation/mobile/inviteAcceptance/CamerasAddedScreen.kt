/*
 * Shows a confirmation after cameras are added, then after two seconds replaces itself with the
 * location selection screen for the same camera ids. Back presses are swallowed, so the timed
 * replacement is the only way off this screen. The title switches between singular and plural
 * wording by the number of ids, and the subtitle is shown exactly as given.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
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
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize
import kotlin.time.Duration.Companion.seconds

@Parcelize
data class CamerasAddedScreen(private val cameraIds: List<String>, private val subtitle: String) : UniqueScreen(), Parcelable {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // Back navigation is blocked while the screen is shown
        BackHandler(true) {}

        // Keyed on Unit, this runs once when the content enters composition. If the content leaves
        // composition before two seconds, the coroutine is cancelled and no navigation happens.
        // Using replace rather than push keeps this screen off the back stack, so going back from
        // location selection never lands here.
        LaunchedEffect(Unit) {
            delay(2.seconds)
                navigator.replace(CameraPairingLocationSelectionScreen(cameraIds, false))
        }

        Column(modifier = Modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.surface)
            .windowInsetsPadding(WindowInsets.systemBars)) {
            // weight(1f) gives the Box all the height inside the system bar insets, so the icon
            // and texts are centred vertically in the visible area.
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // With a null contentDescription, accessibility services treat the check icon
                    // as decorative and skip it.
                    Image(
                        painter = painterResource(R.drawable.ic_check_green),
                        contentDescription = null,
                        modifier = Modifier.size(144.dp)
                    )
                    VSpacer(48.dp)
                    // Exactly one id selects the single-camera title; zero or two or more ids
                    // select the multiple-cameras title.
                    FText(
                        text =
                            stringResource(if (cameraIds.size == 1) R.string.camera_added_single_camera_title
                                else R.string.camera_added_multiple_cameras_title),
                        textAlign = TextAlign.Center,
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                    VSpacer(8.dp)
                    FText(
                        text = subtitle,
                        textAlign = TextAlign.Center,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                }
            }
        }
    }
}

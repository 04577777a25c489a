/*
 * Shows a confirmation after one or more cameras are added: a check icon, a title, the camera name
 * when the screen model supplies one, and a line counting the extra cameras when more than one id
 * was passed. The screen model is built from the same id list through a factory, and its optional
 * name flow is collected as Compose state, so the name line appears once a value arrives. A
 * one-shot effect waits two seconds and then replaces this screen with the monitor screen,
 * dropping it from the navigation stack.
 */
package io.evsavan.zalravio.cameraadded

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R.drawable
import io.evsavan.zalravio.R.plurals
import io.evsavan.zalravio.R.string
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorScreen
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Being a data class, two instances with equal id lists compare equal; the list is the only
 * constructor input and feeds both the model factory and the extra-camera count.
 */
data class CameraAddedScreen(
    val cameraIds: List<String>
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // The factory receives the id list, so the model is created for exactly the cameras this
        // screen was opened with.
        val model =
            getScreenModel<CameraAddedViewModel, CameraAddedViewModel.Factory> { factory ->
                factory.create(cameraIds)
            }

        // Null here can mean either that the model exposes no name flow or that the flow currently
        // holds null; both cases hide the name line below.
        val cameraName = model.cameraName?.collectAsState()?.value

        BackHandler(enabled = false) {}

        // Show the confirmation briefly, then move on to the monitor
        LaunchedEffect(Unit) {
            // LaunchedEffect keyed on Unit starts once when the screen enters composition and is
            // not restarted by recompositions such as the name arriving.
            delay(2.seconds)
            // Replace swaps this screen out instead of pushing, so back from the monitor does not
            // land on this confirmation.
            navigator.replace(MonitorScreen(ContainerType.MONITOR))
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1 gives this box all remaining height of the full-screen column, so the
            // centered content sits in the middle of the screen.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier.size(144.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // No content description, so accessibility services skip the icon and rely
                        // on the title text.
                        Image(
                            painter = painterResource(drawable.ic_check_green_144),
                            contentDescription = null
                        )
                    }
                    VSpacer(48.dp)
                    FText(
                        text = stringResource(string.camera_added_title),
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                    // The spacer sits inside the let, so no gap is left when there is no name.
                    cameraName?.let { name ->
                        VSpacer(24.dp)
                        FText(
                            text = name,
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center
                        )
                    }


                    if (cameraIds.size > 1) {
                        // Number of cameras added besides the first one
                        val count = cameraIds.size - 1
                        // Count is passed twice, first to pick the plural form and then as its
                        // format argument; for three ids, count is 2 and the resulting phrase is
                        // inserted into the camera_added_more string.
                        val name = pluralStringResource(
                            plurals.cameras_plurals,
                            count,
                            count
                        )

                        VSpacer(24.dp)

                        FText(
                            text = stringResource(string.camera_added_more, name),
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

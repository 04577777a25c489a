/*
 * Shows a one-page pitch for migrating the camera phone identified by cameraphoneId. The page has
 * three icon-and-text benefit rows and a full-width continue button at the bottom. The screen
 * builds its view model through a factory keyed by that id and reads its state to drive the
 * button's loading look. It also reacts to one-shot events: a finished migration pops this screen,
 * and an error shows a short toast. System back does not do a single pop; it unwinds the stack to
 * the nearest CameraphoneStartScreen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.view

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.popUntil
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneMigrationViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * cameraphoneId reaches the view model only through the factory, when the screen model for this
 * screen is first created.
 */
class CameraphoneMigrationScreen(
    private val cameraphoneId: String
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The lambda receives the injected factory and hands it the id; getScreenModel keeps the
        // resulting model for the screen rather than rebuilding it on each recomposition.
        val viewModel =
            getScreenModel<CameraphoneMigrationViewModel, CameraphoneMigrationViewModel.Factory> {
                it.create(cameraphoneId)
            }
        val state by viewModel.collectAsState()

        // Replaces the default back behaviour, so back returns to CameraphoneStartScreen instead
        // of the screen that pushed this one; the predicate stops at the first screen of that
        // type.
        BackHandler {
            navigator.popUntil(true) { it is CameraphoneStartScreen }
        }

        // Side effects arrive as one-off events rather than as state, so a recomposition does not
        // pop the navigator again or repeat a toast.
        viewModel.collectSideEffect {
            when (it) {
                // Success leaves with a single pop, unlike the back handler, which can unwind
                // several screens.
                CameraphoneMigrationViewModel.Event.CameraphoneMigrated -> navigator.pop()
                is CameraphoneMigrationViewModel.Event.Error -> Toast.makeText(
                    context,
                    it.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The background comes before systemBarsPadding, so the surface colour also covers the
        // inset area. fillMaxWidth followed by wrapContentWidth centres the narrower
        // adaptive-width content horizontally.
        Column(
            modifier = Modifier
                .background(color = ZalravioTheme.colorScheme.surface)
                .systemBarsPadding()
                .fillMaxWidth()
                .wrapContentWidth()
                .fillMaxWidthAdaptive()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VSpacer(height = 100.dp)
            FText(
                text = stringResource(R.string.cameraphone_migration_title),
                style = ZalravioTheme.typography.displaySmall,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )
            VSpacer(height = 48.dp)
            ListItem(
                icon = painterResource(R.drawable.ic_check_40),
                title = stringResource(R.string.cameraphone_migration_stability_title),
                subtitle = stringResource(R.string.cameraphone_migration_stability_subtitle)
            )
            VSpacer(height = 32.dp)
            ListItem(
                icon = painterResource(R.drawable.ic_time_40),
                title = stringResource(R.string.cameraphone_migration_speed_title),
                subtitle = stringResource(R.string.cameraphone_migration_speed_subtitle)
            )
            VSpacer(height = 32.dp)
            ListItem(
                icon = painterResource(R.drawable.ic_leaf_40),
                title = stringResource(R.string.cameraphone_migration_energy_title),
                subtitle = stringResource(R.string.cameraphone_migration_energy_subtitle)
            )
            // The weighted spacer takes all leftover height, pinning the button to the bottom of
            // the column.
            Spacer(modifier = Modifier.weight(1f))
            // While state.loading is true the button shows progress and is disabled, so a second
            // tap cannot start another migration while one is running.
            FProgressButtonWide(
                title = stringResource(R.string.cameraphone_migration_continue_button),
                isLoading = state.loading,
                enabled = !state.loading,
                onClick = viewModel::migrateCameraphone
            )
            VSpacer()
        }
    }

    /**
     * Renders one benefit row: a fixed 40 dp icon on the left, with the title above the subtitle
     * on the right.
     */
    @Composable
    private fun ListItem(
        icon: Painter,
        title: String,
        subtitle: String
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The null contentDescription marks the icon as decorative, so accessibility services
            // skip it; the title beside it carries the meaning.
            Icon(
                modifier = Modifier
                    .size(40.dp),
                painter = icon,
                contentDescription = null,
                tint = Palette.keyPurple
            )
            HSpacer()
            // weight(1f) gives the text column all the width left after the icon and spacer, so
            // long strings wrap inside the row instead of overflowing it.
            Column(modifier = Modifier.weight(1f)) {
                FText(
                    text = title,
                    style = ZalravioTheme.typography.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer()
                FText(
                    text = subtitle,
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

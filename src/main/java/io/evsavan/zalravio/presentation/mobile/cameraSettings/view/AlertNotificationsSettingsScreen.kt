/*
 * Shows a sheet for one camera where the user can mute motion alerts for 1, 8 or 24 hours, or with
 * no end. Each option calls the view model's disableNotifications with a Duration. The screen
 * collects the view model's state. When the state's event reports that notifications were
 * disabled, the screen consumes that event and leaves the same way a back press does: it pops the
 * navigator, or hides the bottom sheet if nothing could be popped.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.LocalNavigator
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.AlertNotificationsSettingsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.TitleListItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

class AlertNotificationsSettingsScreen(
    private val cameraId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // The screen model is built through the injected factory with this screen's cameraId, so
        // the view model works for that one camera only.
        val viewModel: AlertNotificationsSettingsViewModel =
            getScreenModel { factory: AlertNotificationsSettingsViewModel.Factory ->
                factory.create(cameraId)
            }
        // Reading state through collectAsState makes the EventEffect below recompose whenever the
        // view model sets or clears its event.
        val state by viewModel.state.collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator =
            LocalBottomSheetNavigator.currentOrThrow

        // Back press pops the navigator, or hides the bottom sheet when nothing is left to pop
        BackHandler {
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }

        // EventEffect runs the block once state.event holds an event, then calls consumeEvent. If
        // consumeEvent clears the event, the dismissal does not repeat on later recompositions.
        EventEffect(
            event = state.event,
            onConsumed = viewModel::consumeEvent,
        ) { event ->
            when (event) {
                is AlertNotificationsSettingsViewModel.Event.NotificationsDisabled -> {
                    // pop() returns false when there is no screen left to pop, for example when
                    // this is the only screen in the sheet's stack; in that case the whole sheet
                    // is hidden instead.
                    navigator.pop().also {
                        if (!it) bottomSheetNavigator.hide()
                    }
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            FText(
                text = stringResource(R.string.motion_alerts_settings_title),
                style = ZalravioTheme.typography.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                modifier = Modifier.padding(16.dp)
            )
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 8 selects the plural wording and also fills in "8".
            TitleListItem(
                title = pluralStringResource(R.plurals.motion_alerts_mute_hours_button, 1, 1),
                onClick = {
                    viewModel.disableNotifications(1.hours)
                }
            )
            TitleListItem(
                title = pluralStringResource(R.plurals.motion_alerts_mute_hours_button, 8, 8),
                onClick = {
                    viewModel.disableNotifications(8.hours)
                }
            )
            TitleListItem(
                title = pluralStringResource(R.plurals.motion_alerts_mute_hours_button, 24, 24),
                onClick = {
                    viewModel.disableNotifications(24.hours)
                }
            )

            // Duration.INFINITE marks the mute that has no end time, unlike the three fixed-hour
            // options above.
            TitleListItem(
                title = stringResource(R.string.motion_alerts_mute_forever_button),
                onClick = {
                    viewModel.disableNotifications(Duration.INFINITE)
                }
            )

            VSpacer(16.dp)

            // The navigation bar inset is added as padding so the last option is not drawn under
            // the system navigation bar.
            Spacer(
                modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
            )
        }
    }
}

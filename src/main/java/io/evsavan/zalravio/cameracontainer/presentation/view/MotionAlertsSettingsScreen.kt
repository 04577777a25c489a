/*
 * Shows a menu of motion-alert mute choices: one, eight or twenty-four hours, or permanent. Each
 * choice sends a MotionNotificationsMute to the view model, then closes the screen through
 * popBack. popBack pops the navigator, or hides the bottom sheet when nothing is popped. System
 * back uses the same popBack path, and onDisposed runs however the content leaves composition.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TitleListItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * onDisposed defaults to a no-op, so callers that need no notice on close can omit it.
 */
class MotionAlertsSettingsScreen(
    private val onDisposed: () -> Unit = {}
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val model: MotionAlertsSettingsViewModel = getViewModel()
        val navigator = LocalNavigator.currentOrThrow
        // currentOrThrow makes a provided bottom sheet navigator a precondition, so this screen
        // throws if composed outside one.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // The effect is keyed on model, so onDisposed runs when the content leaves composition or
        // the model instance changes. That covers closing by item tap, back press or any outside
        // dismissal.
        DisposableEffect(model) {
            onDispose {
                onDisposed()
            }
        }

        BackHandler {
            navigator.popBack(bottomSheetNavigator)
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            FText(
                text = stringResource(R.string.motion_alerts_settings_title),
                modifier = Modifier.padding(16.dp),
                style = ZalravioTheme.typography.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface
            )
            // The count argument picks the plural form and the trailing argument fills the number.
            // For 1, both give the singular "1 hour" style text.
            TitleListItem(
                title = pluralStringResource(R.plurals.motion_alerts_mute_hours_button, 1, 1),
                onClick = {
                    model.onMuteNotificationsClicked(MotionNotificationsMute.Temporary(1))
                    navigator.popBack(bottomSheetNavigator)
                }
            )
            // Here 8 selects the plural form and 8 is also the value shown.
            TitleListItem(
                title = pluralStringResource(R.plurals.motion_alerts_mute_hours_button, 8, 8),
                onClick = {
                    model.onMuteNotificationsClicked(MotionNotificationsMute.Temporary(8))
                    navigator.popBack(bottomSheetNavigator)
                }
            )
            TitleListItem(
                title = pluralStringResource(R.plurals.motion_alerts_mute_hours_button, 24, 24),
                onClick = {
                    model.onMuteNotificationsClicked(MotionNotificationsMute.Temporary(24))
                    navigator.popBack(bottomSheetNavigator)
                }
            )
            TitleListItem(
                title = stringResource(R.string.motion_alerts_mute_forever_button),
                onClick = {
                    model.onMuteNotificationsClicked(MotionNotificationsMute.Permanent)
                    navigator.popBack(bottomSheetNavigator)
                }
            )
            // The bottom spacer leaves room below the last item.
            VSpacer(32.dp)
        }

    }

    // Hides the bottom sheet when there is no screen left to pop.
    private fun Navigator.popBack(bottomSheetNavigator: FBottomSheetNavigator) {
        // pop() returning false means the stack had nothing to pop, so the sheet itself is hidden
        // instead.
        if (!this.pop()) {
            bottomSheetNavigator.hide()
        }
    }
}

/*
 * Shows a screen where the user picks SD or HD video quality. It gets its view model through
 * Voyager's Hilt integration and collects the model's quality state as Compose state. The state's
 * value decides which radio item is selected, and its state flag decides whether the items are
 * enabled. Taps are forwarded to onQualityChanged, so the selection on screen moves only when the
 * model emits new state. System back pops the navigator and hides the surrounding bottom sheet
 * once nothing is left to pop.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.zalravio.ui.component.TwoLineRadioButtonListItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class VideoQualitySettingScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model: VideoQualitySettingViewModel = getViewModel()
        // The collected value is nullable, and while it is null both items show unselected and
        // disabled.
        val videoQuality by model.getQualityState().collectAsState()
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // Hide the bottom sheet when there is no screen left to pop
        BackHandler {
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }

        // The top bar's back action only pops and ignores the result, so unlike the BackHandler it
        // never hides the bottom sheet.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(id = R.string.video_quality_setting_title),
                    onBackClick = { navigator.pop() }
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                VSpacer()
                FText(
                    text = stringResource(id = R.string.video_quality_setting_subtitle),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                VSpacer(height = 8.dp)
                // Both items share one enabled rule: with value hd and state accepted, HD is
                // selected and both are tappable. With any other state, HD still shows as selected
                // but neither item is enabled.
                TwoLineRadioButtonListItem(
                    title = stringResource(R.string.video_quality_setting_sd_radio_title),
                    subtitle = stringResource(R.string.video_quality_setting_sd_radio_subtitle),
                    selected = videoQuality?.value == CameraSettingsQuality.sd,
                    enabled = videoQuality?.state == CameraSettingsValueState.accepted,
                    onClick = {
                        model.onQualityChanged(CameraSettingsQuality.sd)
                    }
                )
                TwoLineRadioButtonListItem(
                    title = stringResource(R.string.video_quality_setting_hd_radio_title),
                    subtitle = stringResource(R.string.video_quality_setting_hd_radio_subtitle),
                    selected = videoQuality?.value == CameraSettingsQuality.hd,
                    enabled = videoQuality?.state == CameraSettingsValueState.accepted,
                    onClick = {
                        model.onQualityChanged(CameraSettingsQuality.hd)
                    }
                )
            }
        }
    }
}

package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.model.MqttClientConnectionStatus
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

data class SmartEventsMainScreen(
    val configId: String,
    val serviceInfo: ServiceInfo
) : UniqueScreen() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val controlsViewModel = getControlsViewModel()
        val state = controlsViewModel.state.collectAsState()
        AlarmPopup(controlsViewModel)

        var eventDetailsOpened by remember { mutableStateOf(false) }
        var clickedEvent by remember { mutableStateOf(false) }

        // Loading is requested on every start of the lifecycle, not just the first composition;
        // onLoadIfNeeded decides whether work is actually done.
        LifecycleEffect(
            onStarted = {
                controlsViewModel.onLoadIfNeeded(configId)
            }
        )

        // The key is the State holder itself, not its value, so this effect never restarts on
        // connection changes; it reruns only when clickedEvent changes, and checks the status at
        // that moment.
        LaunchedEffect(state, clickedEvent) {
            val connected = state.value.clientConnectionStatus is MqttClientConnectionStatus.Connected
            // Details open only when both a click is pending and the client is connected; the
            // pending flag is cleared right after so the sheet does not reopen on its own.
            if (connected && clickedEvent) {
                eventDetailsOpened = true
                clickedEvent = false
            }
        }

        // Paired with the start effect above: each stop tells the view model the screen was left
        // for this configId.
        LifecycleEffect(
            onStopped = {
                controlsViewModel.onLeaveScreen(configId)
            }
        )

        TrackScreenViewEventEffect(
            screenName = "smart_events_main",
            screenClass = "SmartEventsMainScreen"
        )

        // The details sheet replaces the whole main content rather than overlaying it, so the
        // scaffold and its scroll state leave composition while the sheet is open.
        if (eventDetailsOpened) {
            BottomSheetNavigator(modifier = Modifier.systemBarsPadding()) {
                with(controlsViewModel) {
                    SmartEventsDetailsScreen(
                        smartEventsConfig = state.value.controls.eventDetection,
                        configDescription = "Some description",
                        onChannelsSelect = ::onSelectChannels,
                        onTelegramSelect = {},
                        onSendSms = {},
                        onEnableEventChange = ::onEnableEventChange,
                        onNeuralNetworkSelectClick = ::onNeuralNetworkSelectClick,
                        onConfidenceLevelToggle = ::onConfidenceLevelToggle,
                        onSensitivityChange = ::onSensitivityChange,
                        onNavigateUp = {
                            eventDetailsOpened = false
                        },
                        scrollConnection = rememberNestedScrollInteropConnection()
                    )
                }
            }
        } else {
            Scaffold(
                content = { paddingValues ->

                    Column(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(paddingValues)
                            .imePadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        SettingsCard(
                            modifier = Modifier.padding(horizontal = 16.dp)
                        ) {
                        }
                        // onClick opens details immediately, while onChanged only records a
                        // pending click that waits for a connected client.
                        MainContent(
                            state.value.controls.eventDetection,
                            onClick = {
                                eventDetailsOpened = true
                            },
                            onChanged = {
                                clickedEvent = it
                            }
                        )
                    }

                    AnimatedVisibility(
                        visible = state.value.isLoading,
                        enter = fadeIn(), exit = fadeOut()
                    ) {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(ZalravioTheme.colorScheme.surfaceContainer)
                                .padding(paddingValues),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Column(
                                modifier = Modifier.align(Alignment.Center),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {

                                FCircularProgressIndicator(
                                    modifier = Modifier.size(94.dp),
                                    strokeWidth = 8.dp
                                )
                                VSpacer(34.dp)
                                // The loading title shows only for Connecting, Connected or
                                // FailedExhausted; any other status shows the spinner alone.
                                if (state.value.clientConnectionStatus is MqttClientConnectionStatus.Connecting ||
                                    state.value.clientConnectionStatus is MqttClientConnectionStatus.Connected ||
                                    state.value.clientConnectionStatus is MqttClientConnectionStatus.FailedExhausted
                                ) {
                                    FText(
                                        modifier = Modifier.padding(horizontal = 48.dp),
                                        text = stringResource(R.string.smart_events_loading_title),
                                        style = ZalravioTheme.text.titleLarge,
                                        color = ZalravioTheme.colorScheme.onSurface,
                                        textAlign = TextAlign.Center
                                    )
                                    VSpacer(8.dp)
                                }
                                // Trailing spacer below the spinner and optional title, with its
                                // default size.
                                VSpacer()
                            }
                        }
                    }
                }
            )
        }
    }
}

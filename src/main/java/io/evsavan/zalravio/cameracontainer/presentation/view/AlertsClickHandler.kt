/*
 * Builds a no-argument callback that runs the alerts action only when it is invoked.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.State

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator

/**
 * Captures the State holder itself, not a snapshot of its value.
 */
private fun alertsClickHandler(
    bottomSheetNavigator: FBottomSheetNavigator,
    viewModel: MonitorViewModel,
    state: State<MonitorViewModel.State>,
) = { contentOnAlertsClick(bottomSheetNavigator, viewModel, state) }

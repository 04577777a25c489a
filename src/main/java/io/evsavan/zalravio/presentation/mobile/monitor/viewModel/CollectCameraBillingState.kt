/*
 * Collects camera billing states, copying each into the view state's billing field.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.collectCameraBillingState() {
    getCameraModernBillingStateUseCase(cameraId).collect { state ->
        updateState { copy(cameraModernBillingState = state) }
    }
}

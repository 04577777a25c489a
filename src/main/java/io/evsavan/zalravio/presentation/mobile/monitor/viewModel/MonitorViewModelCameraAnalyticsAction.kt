/*
 * Reports the camera being opened, then follow-up events at 30 and 60 seconds.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

internal suspend fun MonitorViewModel.reportCameraAnalytics() {
    analyticsSender.reportEvent("camera_open")
    // Cancelling the calling coroutine during a delay skips the later events.
    delay(30.seconds)
    analyticsSender.reportEvent("camera_30s")
    delay(30.seconds)
    analyticsSender.reportEvent("camera_60s")
}

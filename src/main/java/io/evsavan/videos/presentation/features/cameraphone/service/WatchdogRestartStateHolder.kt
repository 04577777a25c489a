package io.evsavan.videos.presentation.features.cameraphone.service

/**
 * In-memory, process-wide flag that starts as false in every new process.
 */
object WatchdogRestartStateHolder {
    var isNeedToRestart: Boolean = false
}

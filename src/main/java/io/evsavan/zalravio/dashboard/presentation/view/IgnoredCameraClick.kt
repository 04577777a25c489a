package io.evsavan.zalravio.dashboard.presentation.view

/**
 * No-op camera click handler used as the default for SimpleCameraListItem
 */
private object IgnoredCameraClick : Function1<String, Unit> {
    /**
     * Accepts any id and does nothing.
     */
    override fun invoke(id: String) { /* ignore */ }
}

package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.viewmodel

/**
 * A device of the account as the settings dialog lists it; deletingInProgress is set while its
 * removal runs.
 */
data class CameraphoneSettingsDevice(
    val id: String,
    val name: String,
    val platform: String,
    var deletingInProgress: Boolean = false,
)

/*
 * Bundles what the host passes to the main preferences scene: the showCameraphone flag, one
 * no-argument callback per menu action, and openUrl, which receives a localized StringDesc to open
 * as a link.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.main

import dev.icerock.moko.resources.desc.StringDesc

data class MainPreferencesScenePayload(
    val showCameraphone: Boolean,
    val onAppear: () -> Unit,
    val onAccount: () -> Unit,
    val onPaymentAndBilling: () -> Unit,
    val onNotificationSettings: () -> Unit,
    val onAiAgent: () -> Unit,
    val onLocationsAndRooms: () -> Unit,
    val onDownloads: () -> Unit,
    val onUsersAndPermissions: () -> Unit,
    val openUrl: (StringDesc) -> Unit,
    val onSupport: () -> Unit,
    val onShareLogs: () -> Unit,
    val onAbout: () -> Unit,
    val onPhoneAsSecurityCamera: () -> Unit,
)

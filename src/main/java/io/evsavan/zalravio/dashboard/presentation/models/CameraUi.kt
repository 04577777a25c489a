/*
 * Holds one camera's fields as an immutable value, so a changed camera is a new instance made with
 * copy rather than an edit in place.
 */
package io.evsavan.zalravio.dashboard.presentation.models

import io.evsavan.zalravio.application.domain.model.SubscriptionInfo
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform

/**
 * Only id, name, isAvailable, previewUrl, isOwner and isFullAccess must be passed. Every other
 * field defaults to false, null, zero or CameraPlatform.Unknown, and generated equality compares
 * all fields.
 */
data class CameraUi(
    val id: String,
    val name: String,
    val isAvailable: Boolean,
    val serialNumber: String? = null,
    val areEventAlertsEnabled: Boolean = false,
    val isOnline: Boolean = false,
    val hasPremium: Boolean = false,
    val isAudioPlaybackAllowed: Boolean = false,
    val previewUrl: String,
    val liveRtspUrl: String? = null,
    val liveHlsUrl: String? = null,
    val locationId: String? = null,
    val locationTitle: String? = null,
    val roomId: String? = null,
    val roomTitle: String? = null,
    val order: Int = 0,
    val subscriptionRequired: Boolean = false,
    val subscription: SubscriptionInfo? = null,
    val platform: CameraPlatform = CameraPlatform.Unknown,
    val isOwner: Boolean,
    val isFullAccess: Boolean,
    val deviceId: String? = null,
    val isEligibleForBilling: Boolean = false,
)

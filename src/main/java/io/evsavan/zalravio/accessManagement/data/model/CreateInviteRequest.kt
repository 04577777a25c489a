/*
 * Request body for inviting someone to one or more cameras.
 */
package io.evsavan.zalravio.accessManagement.data.model

/**
 * Expiry is a string here, unlike the Date in responses.
 */
data class CreateInviteRequest(
    val cameraIds: List<String>,
    val isFullAccess: Boolean,
    val isAudioGranted: Boolean,
    val isArchiveGranted: Boolean,
    val tempAccessExpiryDate: String?,
    val nonExpiry: Boolean?
)

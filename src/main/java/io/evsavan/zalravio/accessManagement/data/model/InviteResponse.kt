/*
 * Defines the invite payload and maps it to the domain Invite. Dates, ids and the token pass
 * through unchanged, and missing flags get defaults.
 */
package io.evsavan.zalravio.accessManagement.data.model

import io.evsavan.zalravio.accessManagement.domain.model.Invite
import java.util.Date

/**
 * Only id is required; every other field defaults to null.
 */
data class InviteResponse(
    val id: String,
    val createDate: Date? = null,
    val customerId: String? = null,
    val expiryDate: Date? = null,
    val cameraIds: List<String>? = null,
    val isArchiveGranted: Boolean? = null,
    val isAudioGranted: Boolean? = null,
    val isExpired: Boolean? = null,
    val isFullAccess: Boolean? = null,
    val isRevoked: Boolean? = null,
    val revokeDate: Date? = null,
    val tempAccessExpiryDate: Date? = null,
    val token: String? = null,
)

/**
 * A missing expiry flag counts as expired: isExpired = null gives true. Missing revoke and
 * permission flags give false.
 */
fun InviteResponse.toDomain(): Invite = Invite(
    id = id,
    createDate = createDate,
    customerId = customerId,
    expiryDate = expiryDate,
    cameraIds = cameraIds,
    fullAccess = isFullAccess ?: false,
    archiveAllowed = isArchiveGranted ?: false,
    audioAllowed = isAudioGranted ?: false,
    isExpired = isExpired ?: true,
    isRevoked = isRevoked ?: false,
    revokeDate = revokeDate,
    tempAccessExpiryDate = tempAccessExpiryDate,
    token = token
)

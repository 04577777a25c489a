package io.evsavan.zalravio.accessManagement.data.model

import io.evsavan.zalravio.accessManagement.domain.model.Invite

/**
 * Missing permission flags default to false, but a missing isExpired defaults to true, so an
 * invite of unknown state is treated as expired.
 */
fun InviteResponse.toDomain(): Invite = Invite(
    id = id,
    createDate = createDate,
    customerId = customerId,
    expiryDate = expiryDate,
    cameraIds = cameraIds,
    isFullAccess = isFullAccess ?: false,
    isArchiveGranted = isArchiveGranted ?: false,
    isAudioGranted = isAudioGranted ?: false,
    isExpired = isExpired ?: true,
    isRevoked = isRevoked ?: false,
    revokeDate = revokeDate,
    tempAccessExpiryDate = tempAccessExpiryDate,
    token = token
)

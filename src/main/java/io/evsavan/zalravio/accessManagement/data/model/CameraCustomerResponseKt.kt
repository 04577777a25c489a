/*
 * Maps a camera-user response to the domain CameraUser and fixes the JVM class name Java callers
 * see.
 */
@file:JvmName("CameraCustomerResponseKt")

package io.evsavan.zalravio.accessManagement.data.model

import io.evsavan.zalravio.accessManagement.domain.model.CameraUser

/**
 * Returns null if id is null or email is null or empty, since return inside each elvis aborts
 * construction; any null flag becomes false.
 */
fun CameraCustomerResponse.toDomain(): CameraUser? {
    return CameraUser(
        id = id ?: return null,
        email = email?.takeIf(String::isNotEmpty) ?: return null,
        isOwner = isOwner ?: false,
        fullAccess = isFullAccess == true,
        audioAllowed = isAudioGranted == true,
        archiveAllowed = isArchiveGranted == true,
        tempAccessExpiryDate = tempAccessExpiryDate
    )
}

/*
 * Flattens a User into one CameraUser per camera access entry, copying the user's email into each;
 * no cameras gives an empty list.
 */
@file:JvmName("UserKt")

package io.evsavan.zalravio.accessManagement.domain.model

fun User.toCameraUserList(): List<CameraUser> {
    return cameras.map { access ->
        CameraUser(
            access.id,
            email,
            access.isOwner,
            access.isFullAccess,
            access.isAudioGranted,
            access.isArchiveGranted,
            null
        )
    }
}

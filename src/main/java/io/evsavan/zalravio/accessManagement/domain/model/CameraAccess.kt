/*
 * Holds one camera's access flags as a value type, with equality, hashCode and copy generated for
 * the data class.
 */
package io.evsavan.zalravio.accessManagement.domain.model

data class CameraAccess(
    val id: String,
    val name: String,
    val previewUrl: String,
    val isOwner: Boolean,
    val isFullAccess: Boolean,

    val isAudioGranted: Boolean,
    val isArchiveGranted: Boolean
)

/*
 * Full invite settings: cameras, three access flags, temporary span and invite id, each required.
 */
package io.evsavan.zalravio.accessManagement.data.model

data class UpdateInviteRequest(
    val cameraIds: List<String>,
    val isFullAccess: Boolean,
    val isAudioGranted: Boolean,
    val isArchiveGranted: Boolean,
    val tempAccessTimeSpan: String,
    val inviteId: String,
)

/*
 * Holds an invite fetched by token; only the id is required, and its cameras and access flags are
 * optional.
 */
package io.evsavan.zalravio.accessManagement.data.model

data class InviteByTokenResponse(
    val id: String,
    val cameras: List<InviteCameraResponse>? = null,
    val isArchiveGranted: Boolean? = null,
    val isAudioGranted: Boolean? = null,
    val isFullAccess: Boolean? = null,
)

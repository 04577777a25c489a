/*
 * Holds one camera of a token invite; every field may be absent.
 */
package io.evsavan.zalravio.accessManagement.data.model

data class InviteCameraResponse(
    val cameraId: String? = null,
    val title: String? = null,
    val previewUrl: String? = null,
    val isOnline: Boolean? = null,
)

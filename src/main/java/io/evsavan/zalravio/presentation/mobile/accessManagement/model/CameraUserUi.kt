/*
 * Holds one camera user for display: id, email, owner and permission flags, and optional
 * temporary-access expiry text.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.model

data class CameraUserUi(
    val id: String,
    val email: String,
    val isOwner: Boolean,
    val fullAccess: Boolean,
    val audioAllowed: Boolean,
    val archiveAllowed: Boolean,
    val tempAccessExpiresIn: String?
)

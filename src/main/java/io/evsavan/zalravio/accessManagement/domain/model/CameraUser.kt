/*
 * Value type for one user's camera permissions; tempAccessExpiryDate is nullable, so callers must
 * handle a missing expiry.
 */
package io.evsavan.zalravio.accessManagement.domain.model

import java.util.Date

data class CameraUser(
    val id: String,
    val email: String,
    val isOwner: Boolean,
    val fullAccess: Boolean,
    val audioAllowed: Boolean,
    val archiveAllowed: Boolean,
    val tempAccessExpiryDate: Date?
)

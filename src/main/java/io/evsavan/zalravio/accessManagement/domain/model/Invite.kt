/*
 * Models an invite: only id and the three permission flags are required, and every other field
 * defaults to null.
 */
package io.evsavan.zalravio.accessManagement.domain.model

import java.util.Date

/**
 * isExpired and isRevoked are nullable, so null differs from false; test them with == true.
 */
data class Invite(
    val id: String,
    val createDate: Date? = null,
    val customerId: String? = null,
    val expiryDate: Date? = null,
    val cameraIds: List<String>? = null,
    val fullAccess: Boolean,
    val archiveAllowed: Boolean,
    val audioAllowed: Boolean,
    val isExpired: Boolean? = null,
    val isRevoked: Boolean? = null,
    val revokeDate: Date? = null,
    val tempAccessExpiryDate: Date? = null,
    val token: String? = null,
)

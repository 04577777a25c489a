/*
 * Holds an invite for display: link, access level, audio and archive flags, plus optional expiry
 * texts, camera title and camera ids.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.model

import io.evsavan.zalravio.accessManagement.domain.model.AccessLevel

data class InviteUi(
    val id: String,
    val url: String,
    val accessLevel: AccessLevel,
    val expiresIn: String? = null,
    val audioAllowed: Boolean,
    val archiveAllowed: Boolean,
    val tempAccessExpiresIn: String? = null,
    val camerasTitle: String? = null,
    val cameraIds: List<String>? = null
)

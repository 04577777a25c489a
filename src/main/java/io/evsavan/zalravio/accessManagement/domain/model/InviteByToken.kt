/*
 * Pairs an invite's permission flags with a list of cameras; every field must be supplied.
 */
package io.evsavan.zalravio.accessManagement.domain.model

data class InviteByToken(
    val id: String,
    val cameras: List<InviteCamera>,
    val fullAccess: Boolean,
    val archiveAllowed: Boolean,
    val audioAllowed: Boolean,
)

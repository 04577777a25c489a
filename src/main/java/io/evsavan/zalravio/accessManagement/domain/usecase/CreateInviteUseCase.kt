/*
 * Contract for creating an invite from camera ids, permission flags and optional expiry settings,
 * returning the created Invite as a Result.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.domain.model.Invite

interface CreateInviteUseCase {
    suspend operator fun invoke(
        cameraIds: List<String>,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean,
        tempAccessDuration: Int?,
        nonExpiry: Boolean?
    ): Result<Invite>
}

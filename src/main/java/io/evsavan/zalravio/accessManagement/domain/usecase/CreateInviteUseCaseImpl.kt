/*
 * Builds a CreateInviteRequest from the caller's flags, sends it through the repository and, on
 * success, stores the returned Invite in the data source. The caller gets back the repository's
 * Result unchanged.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.model.CreateInviteRequest
import io.evsavan.zalravio.accessManagement.data.source.InvitesDataSource
import io.evsavan.zalravio.accessManagement.domain.model.Invite
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject

class CreateInviteUseCaseImpl @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val invitesDataSource: InvitesDataSource
) : CreateInviteUseCase {

    override suspend fun invoke(
        cameraIds: List<String>,
        fullAccess: Boolean,
        audioAllowed: Boolean,
        archiveAllowed: Boolean,
        tempAccessDuration: Int?,
        nonExpiry: Boolean?
    ): Result<Invite> {
        val data = CreateInviteRequest(
            cameraIds = cameraIds,
            isFullAccess = fullAccess,
            isAudioGranted = if (fullAccess) true else audioAllowed,
            isArchiveGranted = if (fullAccess) true else archiveAllowed,
            tempAccessExpiryDate = tempAccessDuration?.let {
                // Duration counts hours from now, formatted as a UTC ISO-8601 string ending in Z;
                // a null duration leaves the expiry null.
                DateTimeFormatter.ISO_INSTANT.format(
                    Instant.now().plus(it.toLong(), ChronoUnit.HOURS)
                )
            },
            nonExpiry = nonExpiry
        )

        // On failure nothing is stored.
        return invitesRepository.createInvite(data).also { result ->
            if (result.isSuccess) {
                val invite = result.getOrThrow()
                invitesDataSource.setInvite(invite)
            }
        }
    }
}

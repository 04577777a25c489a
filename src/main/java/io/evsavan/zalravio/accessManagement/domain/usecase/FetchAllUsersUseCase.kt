/*
 * Loads every user from the invites repository. Only on success does it store a sorted copy in the
 * users cache. A failure passes through unchanged, and the cache keeps its previous list.
 */
package io.evsavan.zalravio.accessManagement.domain.usecase

import io.evsavan.zalravio.accessManagement.data.source.UsersDataSource
import io.evsavan.zalravio.accessManagement.domain.model.User
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import javax.inject.Inject

/**
 * sortedWith is stable, so users tied on both flags keep the repository's order. Owning any one
 * camera puts a user ahead of one whose cameras only grant full access.
 */
class FetchAllUsersUseCase @Inject constructor(
    private val invitesRepository: InvitesRepository,
    private val usersDataSource: UsersDataSource
) {

    // Caches the users sorted (owners first, then full access) but returns the repository result as is.
    suspend operator fun invoke(): Result<List<User>> =
        invitesRepository.getAllUsers()
            .onSuccess { users ->
                usersDataSource.setList(
                    users.sortedWith(
                        compareByDescending<User> { it.cameras.any { camera -> camera.isOwner } }
                            .thenByDescending { it.cameras.any { camera -> camera.isFullAccess } }
                    )
                )
            }
}

/*
 * Requests device token sets and stores each one through the account holder repository.
 * concatMapCompletable stores them one at a time in emission order, and an error from either step
 * ends the Completable.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.AccountHolderRepository
import io.evsavan.videos.domain.repositories.RegistrationRepository
import io.reactivex.Completable

class AuthorizeDeviceTokenUseCase(
    private val registrationRepository: RegistrationRepository,
    private val accountHolderRepository: AccountHolderRepository
) {
    fun execute(): Completable {
        return registrationRepository.authorizeDeviceToken()
            .concatMapCompletable { tokenSet ->
                Completable.fromAction {
                    accountHolderRepository.setToken(tokenSet, false)
                }
            }
    }
}

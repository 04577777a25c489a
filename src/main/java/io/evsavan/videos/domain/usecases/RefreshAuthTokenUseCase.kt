/*
 * Returns the account holder repository's refreshAuthToken Completable with no added handling.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.AccountHolderRepository
import io.reactivex.Completable

class RefreshAuthTokenUseCase(
    private val accountHolderRepository: AccountHolderRepository
) {

    fun execute(): Completable = accountHolderRepository.refreshAuthToken()
}

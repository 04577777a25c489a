/*
 * Fetches the advertising id and saves each emitted value as the device id. Saves run one at a
 * time in emission order.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.AccountHolderRepository
import io.reactivex.Completable

class GetAndSaveGaidUseCase(
    private val accountHolderRepository: AccountHolderRepository
) {
    fun execute(): Completable {
        return accountHolderRepository.getAdsId()
            .concatMapCompletable { gUuid ->
                accountHolderRepository.saveDeviceId(gUuid)
            }
    }
}

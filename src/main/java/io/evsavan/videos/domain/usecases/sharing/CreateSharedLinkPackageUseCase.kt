/*
 * Creates a shared link package for a token through the repository, passing results through and
 * turning an HTTP 404 failure into a CameraNotFoundException.
 */
package io.evsavan.videos.domain.usecases.sharing

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLinkPackageCreateResponse
import io.evsavan.videos.domain.exceptions.CameraNotFoundException
import io.reactivex.Observable
import retrofit2.HttpException

class CreateSharedLinkPackageUseCase(private val sharedLinkRepository: SharedLinkRepository) {
    fun execute(token: String): Observable<CameraSharedLinkPackageCreateResponse> {
        return sharedLinkRepository.createSharedLinkPackage(token)
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable is HttpException && throwable.code() == 404) {
                    // Only an HTTP 404 response is remapped, to the domain exception.
                    return@onErrorResumeNext Observable.error(CameraNotFoundException())
                }
                // Other status codes and non-HTTP errors reach the subscriber unchanged.
                Observable.error(throwable)
            }

    }
}

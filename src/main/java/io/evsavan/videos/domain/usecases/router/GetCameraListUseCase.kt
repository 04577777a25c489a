/*
 * Loads one page of cameras, prefixes each preview URL with the server base URL, and emits them as
 * one list sorted by title, ignoring case.
 */
package io.evsavan.videos.domain.usecases.router

import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.domain.repositories.ServerUrlRepository
import io.reactivex.Observable

class GetCameraListUseCase(
    private val camerasRepository: CamerasRepository,
    private val serverUrlRepository: ServerUrlRepository
) {

    fun execute(
        onlyFavorite: Boolean = false,
        skip: Int = 0,
        take: Int = 100
    ): Observable<List<Camera>> {
        // The base URL is read once per call, before subscription.
        val baseUrl = serverUrlRepository.getBaseUrl()
        // toSortedList collects every flattened camera, so the list is emitted only after the
        // source completes.
        return camerasRepository.getCameras(
            onlyFavorite,
            skip,
            take
        )
            .flatMap { Observable.fromIterable(it.values) }
            .map { element ->
                element.apply {
                    // Changes each Camera in place. For example, base "b/" and preview "p.jpg"
                    // give "b/p.jpg".
                    fullPreviewUrl = baseUrl + previewUrl
                }
            }
            .toSortedList { o1, o2 -> o1.title.compareTo(o2.title, ignoreCase = true) }
            .toObservable()
    }

}

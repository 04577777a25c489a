/*
 * Implements SharedLinkRepository by turning plain arguments into request objects and passing them
 * to CameraSharedLinkApi. The two read methods remap errors: any HttpException becomes
 * SharingLinkNotFoundException, and other failures pass through unchanged. Only
 * createSharedLinkPackage sets a scheduler (Schedulers.io()). The other methods add none and
 * return the API stream as it is.
 */
package io.evsavan.videos.data.api.sharinglink

import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLinkPackageCreateResponse
import io.evsavan.videos.data.api.sharinglink.model.CreateCameraSharedLinkRequest
import io.evsavan.videos.data.api.sharinglink.model.CreateSharedLinkPackageRequest
import io.evsavan.videos.domain.exceptions.sharinglink.SharingLinkNotFoundException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class SharedLinkRepositoryImpl(
    private val sharedLinkApi: CameraSharedLinkApi
) : SharedLinkRepository {

    override fun getCameraSharedLinkObservable(cameraId: String): Observable<CameraSharedLink> {
        // The error mapping applies only to this stream. Create, change and delete calls pass HTTP
        // errors through as HttpException.
        return sharedLinkApi.getCameraSharedLinkObservable(cameraId)
            .onErrorResumeNext(Function<Throwable, ObservableSource<CameraSharedLink>> { throwable ->
                if (throwable is HttpException) {
                    // The status code is not checked, so a 404 and a 500 alike become
                    // SharingLinkNotFoundException, and the original exception is dropped.
                    Observable.error(SharingLinkNotFoundException())
                } else {
                    // Errors that are not HTTP responses, such as I/O failures, reach the
                    // subscriber unchanged.
                    Observable.error(throwable)
                }
            })
    }

    override fun createCameraSharedLinkObservable(
        cameraId: String,
        archive: Boolean,
        audio: Boolean
    ): Observable<CameraSharedLink> {
        // Both flags go into the body, and cameraId goes into the path.
        val request = CreateCameraSharedLinkRequest(
            archive = archive,
            audio = audio
        )
        return sharedLinkApi.createCameraSharedLinkObservable(cameraId, request)
    }

    override fun deleteCameraSharedLinkCompletable(cameraId: String): Completable {
        return sharedLinkApi.deleteCameraSharedLinkCompletable(cameraId)
    }

    override fun changeCameraSharedLinkCompletable(
        cameraId: String,
        archive: Boolean,
        audio: Boolean
    ): Completable {
        // Change reuses the creation request type. The named arguments make their order here
        // irrelevant.
        val request = CreateCameraSharedLinkRequest(
            audio = audio,
            archive = archive
        )
        return sharedLinkApi.changeCameraSharedLinkCompletable(cameraId, request)
    }

    override fun createSharedLinkPackage(token: String): Observable<CameraSharedLinkPackageCreateResponse> {
        val request = CreateSharedLinkPackageRequest(
            token = token
        )
        // subscribeOn moves the subscription, and with it the start of the HTTP call, onto the IO
        // scheduler.
        return sharedLinkApi.createSharedLinkPackage(request)
            .subscribeOn(Schedulers.io())
    }

    override fun deleteCameraSharedLinkPackage(packageId: String): Completable {
        return sharedLinkApi.deleteCameraSharedLinkPackage(packageId)
    }

    override fun createSharedLinkPrototype(
        cameraId: String,
        archive: Boolean,
        audio: Boolean
    ): Observable<CameraSharedLink> {
        val request = CreateCameraSharedLinkRequest(
            archive = archive,
            audio = audio
        )
        // The prototype call sends the same body as creation, but through PUT to a separate path.
        return sharedLinkApi.createSharedLinkPrototype(cameraId, request)
    }

    override fun getCameraSharedLinkPackageObservable(cameraId: String): Observable<CameraSharedLink> {
        // Same remapping as the shared-link read: any HttpException, whatever its status, becomes
        // SharingLinkNotFoundException.
        return sharedLinkApi.getCameraSharedLinkPackageObservable(cameraId)
            .onErrorResumeNext(Function<Throwable, ObservableSource<CameraSharedLink>> { throwable ->
                if (throwable is HttpException) {
                    Observable.error(SharingLinkNotFoundException())
                } else {
                    Observable.error(throwable)
                }
            })
    }
}

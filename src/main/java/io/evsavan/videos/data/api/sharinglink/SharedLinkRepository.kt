/*
 * Gives callers shared-link operations in terms of a camera id and archive/audio flags or a token,
 * without request bodies. SharedLinkRepositoryImpl fulfils it by building the request objects and
 * calling CameraSharedLinkApi.
 */
package io.evsavan.videos.data.api.sharinglink

import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLinkPackageCreateResponse
import io.reactivex.Completable
import io.reactivex.Observable

interface SharedLinkRepository {
    /**
     * In SharedLinkRepositoryImpl, any HTTP error here surfaces as SharingLinkNotFoundException.
     */
    fun getCameraSharedLinkObservable(cameraId: String): Observable<CameraSharedLink>

    fun createCameraSharedLinkObservable(
        cameraId: String,
        archive: Boolean,
        audio: Boolean
    ): Observable<CameraSharedLink>

    fun deleteCameraSharedLinkCompletable(cameraId: String): Completable

    fun changeCameraSharedLinkCompletable(
        cameraId: String,
        archive: Boolean,
        audio: Boolean
    ): Completable

    /**
     * A package is created from a token alone; the response carries the created package.
     */
    fun createSharedLinkPackage(token: String): Observable<CameraSharedLinkPackageCreateResponse>

    fun deleteCameraSharedLinkPackage(packageId: String): Completable

    fun createSharedLinkPrototype(
        cameraId: String,
        archive: Boolean,
        audio: Boolean
    ): Observable<CameraSharedLink>

    fun getCameraSharedLinkPackageObservable(cameraId: String): Observable<CameraSharedLink>
}

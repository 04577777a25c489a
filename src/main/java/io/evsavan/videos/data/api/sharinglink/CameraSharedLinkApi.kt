/*
 * Declares the Retrofit HTTP endpoints for a camera's shared link and for shared-link packages,
 * with camera or package ids in the path and request objects as JSON bodies. Calls that return
 * data use Observable, and calls whose response body is not read use Completable. The single path
 * cameras/{cameraId}/sharedlink serves GET, POST, DELETE and PATCH. Create, change and prototype
 * all send the same CreateCameraSharedLinkRequest body.
 */
package io.evsavan.videos.data.api.sharinglink

import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLinkPackageCreateResponse
import io.evsavan.videos.data.api.sharinglink.model.CreateCameraSharedLinkRequest
import io.evsavan.videos.data.api.sharinglink.model.CreateSharedLinkPackageRequest
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CameraSharedLinkApi {

    @GET("cameras/{cameraId}/sharedlink")
    fun getCameraSharedLinkObservable(
        @Path("cameraId") cameraId: String
    ): Observable<CameraSharedLink>

    @POST("cameras/{cameraId}/sharedlink")
    fun createCameraSharedLinkObservable(
        @Path("cameraId") cameraId: String,
        @Body request: CreateCameraSharedLinkRequest
    ): Observable<CameraSharedLink>

    /**
     * PUT to the prototype path takes the same body as creation and also returns a
     * CameraSharedLink.
     */
    @PUT("cameras/{cameraId}/sharedlinkprototype")
    fun createSharedLinkPrototype(
        @Path("cameraId") cameraId: String,
        @Body createCameraSharedLinkRequest: CreateCameraSharedLinkRequest
    ): Observable<CameraSharedLink>

    @DELETE("cameras/{cameraId}/sharedlink")
    fun deleteCameraSharedLinkCompletable(
        @Path("cameraId") cameraId: String
    ): Completable

    /**
     * PATCH sends the full archive/audio request, and any response body is ignored.
     */
    @PATCH("cameras/{cameraId}/sharedlink")
    fun changeCameraSharedLinkCompletable(
        @Path("cameraId") cameraId: String,
        @Body request: CreateCameraSharedLinkRequest
    ): Completable

    @POST("sharedlinkpackages")
    fun createSharedLinkPackage(@Body request: CreateSharedLinkPackageRequest): Observable<CameraSharedLinkPackageCreateResponse>

    /**
     * Removes a package by its own id, not by camera id.
     */
    @DELETE("sharedlinkpackage/{packageId}")
    fun deleteCameraSharedLinkPackage(@Path("packageId") packageId: String): Completable

    /**
     * The package lookup is keyed by camera and parsed into the same CameraSharedLink type as the
     * link itself.
     */
    @GET("cameras/{cameraId}/sharedlinkpackage")
    fun getCameraSharedLinkPackageObservable(@Path("cameraId") cameraId: String): Observable<CameraSharedLink>

}

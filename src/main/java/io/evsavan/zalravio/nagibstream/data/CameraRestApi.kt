/*
 * Declares the Retrofit endpoints for camera-level work: paged camera lists, single camera details
 * and updates, live broadcast, archive days, fragments, previews and deletion, motion push mutes,
 * motion notification upload and shared links. Every method is a suspend function returning
 * retrofit2.Response. A failing HTTP status therefore arrives as a response whose isSuccessful is
 * false, not as an exception, and callers must check it before reading body. Relative paths
 * resolve against the base URL set where the interface is built, while the @Url methods take a
 * whole address at call time.
 */
package io.evsavan.zalravio.nagibstream.data

import io.evsavan.zalravio.monitor.player.data.models.ExportSizeResponse
import io.evsavan.zalravio.nagibstream.data.dto.ArchiveDto
import io.evsavan.zalravio.nagibstream.data.dto.BroadcastDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraPageDto
import io.evsavan.zalravio.nagibstream.data.dto.LinkedCamerasRequestDto
import io.evsavan.zalravio.nagibstream.data.dto.LinkedCamerasResponseDto
import io.evsavan.zalravio.nagibstream.data.dto.MotionPushMuteDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkConfigurationDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkPackageDto
import io.evsavan.zalravio.nagibstream.data.dto.UpdateCameraDto
import io.evsavan.zalravio.timeline.data.models.ArchiveDaysResponse
import io.evsavan.zalravio.timeline.data.models.ArchiveFragmentResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CameraRestApi {

    /**
     * Each argument becomes a query parameter, so onlyFavorite false, skip 20 and take 10 produce
     * v1/cameras?onlyFavorite=false&skip=20&take=10.
     */
    @GET("v1/cameras")
    suspend fun getCameras(
        @Query("onlyFavorite") onlyFavorite: Boolean,
        @Query("skip") skip: Int,
        @Query("take") take: Int,
    ): Response<CameraPageDto>

    /**
     * All three include flags are required and are always sent as true or false, so the caller
     * picks on every call which nested sections to ask for.
     */
    @GET("v1/cameras/{cameraId}")
    suspend fun getCamera(
        @Path("cameraId") cameraId: String,
        @Query("includeBroadcasts") includeBroadcasts: Boolean,
        @Query("includeArchives") includeArchives: Boolean,
        @Query("includePackages") includePackages: Boolean,
    ): Response<CameraDto>

    @PATCH("v1/cameras/{cameraId}")
    suspend fun updateCamera(
        @Path("cameraId") cameraId: String,
        @Body updateCameraDto: UpdateCameraDto,
    ): Response<Unit>

    @POST("v1/cameras/{cameraId}/live")
    suspend fun getLive(
        @Path("cameraId") cameraId: String,
    ): Response<BroadcastDto>

    @GET("v1/cameras/{cameraId}/archive/days")
    suspend fun getArchiveDays(
        @Path("cameraId") cameraId: String,
    ): Response<ArchiveDaysResponse>

    @GET("v1/cameras/{cameraId}/archive")
    suspend fun getArchive(
        @Path("cameraId") cameraId: String,
    ): Response<ArchiveDto>

    @GET
    suspend fun getArchiveFragments(
        @Url url: String,
    ): Response<List<ArchiveFragmentResponse>>

    /**
     * Returns the raw ResponseBody instead of a parsed model, so the caller reads the bytes itself
     * and must close the body to free the connection. The same holds for getCameraPreviewImage.
     */
    @GET
    suspend fun getArchivePreview(
        @Url url: String,
    ): Response<ResponseBody>

    @GET
    suspend fun getArchiveFragmentSize(
        @Url url: String,
    ): Response<ExportSizeResponse>

    @GET("v1/cameras/{cameraId}/thumbnail")
    suspend fun getCameraPreviewImage(
        @Path("cameraId") cameraId: String,
    ): Response<ResponseBody>

    @POST("v1/linked-cameras")
    suspend fun createLinkedCameras(
        @Body request: LinkedCamerasRequestDto,
    ): Response<LinkedCamerasResponseDto>

    /**
     * The body type is nullable because Response.body() is null for a successful reply with no
     * content (204 or 205), and callers must handle that case.
     */
    @GET("v1/motions/pushmutes/{cameraId}")
    suspend fun getMotionPushMute(
        @Path("cameraId") cameraId: String,
    ): Response<MotionPushMuteDto?>

    @DELETE("v1/motions/pushmutes/{cameraId}")
    suspend fun deleteMotionPushMute(
        @Path("cameraId") cameraId: String,
    ): Response<Unit>


    /**
     * Shares its path with the GET and DELETE above, so reading, creating and removing a camera's
     * mute all address the same resource.
     */
    @POST("v1/motions/pushmutes/{cameraId}")
    suspend fun createMotionPushMute(
        @Path("cameraId") cameraId: String,
        @Body motionPushMute: MotionPushMuteDto,
    ): Response<Unit>

    @DELETE
    suspend fun deleteArchiveData(
        @Url url: String,
    ): Response<Unit>

    /**
     * The Long is sent as its decimal string in the X-Timestamp header. The image arrives as a
     * ready RequestBody, so the caller sets its media type.
     */
    @POST("v1/motions/notifications")
    suspend fun createMotionNotification(
        @Header("X-Timestamp") timestampSec: Long,
        @Body imageBody: RequestBody,
    ): Response<Unit>

    /**
     * These device shared-link calls take the same SharedLinkConfigurationDto as the sharedlink
     * endpoints in CameraphoneRestApi, but use a different path.
     */
    @PATCH("v1/sharedlink/device/cameras/{cameraId}/sharedlink")
    suspend fun updateIpCameraSharedLink(
        @Path("cameraId") cameraId: String,
        @Body configuration: SharedLinkConfigurationDto,
    ): Response<Unit>

    @DELETE("v1/sharedlink/device/cameras/{cameraId}/sharedlink")
    suspend fun deleteIpCameraSharedLink(
        @Path("cameraId") cameraId: String,
    ): Response<Unit>

    /**
     * The resulting SharedLinkPackageDto is mapped to a domain package by toSharedLinkPackage in
     * SharingLinkConverters.
     */
    @GET("v1/cameras/{cameraId}/sharedlinkpackage")
    suspend fun getSharedLinkPackage(@Path("cameraId") id: String): Response<SharedLinkPackageDto>
}

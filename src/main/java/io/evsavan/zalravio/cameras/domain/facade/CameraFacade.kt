package io.evsavan.zalravio.cameras.domain.facade

import io.evsavan.zalravio.application.data.network.model.response.CameraResponse
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraLinkingResult
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

/**
 * Camera operations: building domain models from responses, reads, linking and unlinking, and
 * refreshes.
 */
interface CameraFacade {
    suspend fun buildCamera(
        cameraResponse: CameraResponse
    ): Result<Camera>

    /**
     * Returns a plain List rather than Result, so failures for individual cameras are not reported
     * through the return type.
     */
    suspend fun buildCameraList(cameraResponseList: List<CameraResponse>): List<Camera>

    /**
     * Synchronous; null when no camera with this id is loaded.
     */
    fun getCamera(cameraId: String): Camera?

    /**
     * Emits the camera once it is loaded, and again on each change.
     */
    fun getCameraFlow(cameraId: String): Flow<Camera>

    /**
     * Add new camera to user
     */
    suspend fun addCamera(cameraId: String): Result<Unit>

    /**
     * Add camera(s) to user list by token
     */
    suspend fun addCamerasByToken(
        token: String
    ): CameraLinkingResult

    /**
     * Delete camera from user
     */
    suspend fun deleteCamera(cameraId: String): Result<Unit>

    /**
     * Delete cameras from user
     */
    suspend fun deleteCameraList(cameraIds: List<String>): Result<Unit>

    /**
     * Updates camera model if required
     */
    suspend fun updateCameraModelIfRequired(cameraId: String)

    /**
     * The refresh methods report failure through Result. refreshCameraState also returns the
     * refreshed camera.
     */
    suspend fun refreshCameraList(): Result<Unit>

    suspend fun refreshCameraState(cameraId: String): Result<Camera>

    suspend fun refreshCamera(cameraId: String): Result<Unit>

    suspend fun refreshCamerasOnlineState(): Result<Unit>

    /**
     * Without arguments, this lists cameras for the location "common" with no room filter.
     */
    fun getAvailableCameraListFlow(
        locationId: String = "common",
        roomId: String? = null,
    ): Flow<ImmutableList<CameraUi>>

    suspend fun updateCameraName(cameraId: String, name: String): Result<Unit>

}

/*
 * Exposes the camera domain operations behind the CameraFacade interface by forwarding each call
 * to one injected use case and returning its result unchanged. The only added logic is in
 * getCameraFlow, which drops null emissions. The class keeps no mutable state of its own and
 * enforces no call order, so any ordering between refresh, add, delete and update comes from the
 * callers or the use cases. Suspending members must be called from a coroutine, while
 * getCameraFlow, getCamera and getAvailableCameraListFlow are not suspending.
 */
package io.evsavan.zalravio.cameras.domain.facade

import io.evsavan.zalravio.application.data.network.model.response.CameraResponse
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraLinkingResult
import io.evsavan.zalravio.cameras.domain.useCase.camera.AddCameraUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.AddCamerasByTokenUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.BuildCameraListUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.BuildCameraUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.DeleteCameraListUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.DeleteCameraUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetCameraFlowUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetCameraUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.RefreshCameraListUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.RefreshCameraStateUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.RefreshCameraUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.RefreshCamerasOnlineStateUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.UpdateCameraModelIfRequiredUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.UpdateCameraNameUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject

/**
 * Every dependency arrives through the javax.inject constructor, so callers get an instance from
 * the injector rather than building one by hand.
 */
class CameraFacadeImpl @Inject constructor(
    private val addCamerasByTokenUseCase: AddCamerasByTokenUseCase,
    private val buildCameraUseCase: BuildCameraUseCase,
    private val buildCameraListUseCase: BuildCameraListUseCase,
    private val deleteCameraUseCase: DeleteCameraUseCase,
    private val deleteCameraListUseCase: DeleteCameraListUseCase,
    private val getCameraFlowUseCase: GetCameraFlowUseCase,
    private val getCameraUseCase: GetCameraUseCase,
    private val getAvailableCameraListFlowUseCase: GetAvailableCameraListFlowUseCase,
    private val refreshCameraListUseCase: RefreshCameraListUseCase,
    private val refreshCameraUseCase: RefreshCameraUseCase,
    private val addCameraUseCase: AddCameraUseCase,
    private val updateCameraNameUseCase: UpdateCameraNameUseCase,
    private val refreshCameraStateUseCase: RefreshCameraStateUseCase,
    private val refreshCamerasOnlineStateUseCase: RefreshCamerasOnlineStateUseCase,
    private val updateCameraModelIfRequiredUseCase: UpdateCameraModelIfRequiredUseCase,
) : CameraFacade {
    /**
     * The outcome comes back as a CameraLinkingResult rather than a Result, so callers branch on
     * that type instead of on success or failure.
     */
    override suspend fun addCamerasByToken(token: String): CameraLinkingResult {
        return addCamerasByTokenUseCase(token)
    }

    override suspend fun buildCamera(cameraResponse: CameraResponse): Result<Camera> {
        return buildCameraUseCase(cameraResponse)
    }

    /**
     * Unlike buildCamera, this returns a plain List rather than a Result, so no failure is
     * reported through the return type.
     */
    override suspend fun buildCameraList(cameraResponseList: List<CameraResponse>): List<Camera> {
        return buildCameraListUseCase(cameraResponseList)
    }

    override suspend fun deleteCamera(cameraId: String): Result<Unit> {
        return deleteCameraUseCase(cameraId)
    }

    override suspend fun deleteCameraList(cameraIds: List<String>): Result<Unit> {
        return deleteCameraListUseCase(cameraIds)
    }

    override fun getCameraFlow(cameraId: String): Flow<Camera> {
        // filterNotNull skips every null the use case emits, so a collector only ever receives a
        // Camera and gets no signal while the camera is absent.
        return getCameraFlowUseCase(cameraId).filterNotNull()
    }

    /**
     * Unlike getCameraFlow, this is a plain synchronous call; a camera that is not found gives
     * null, not a failed Result.
     */
    override fun getCamera(cameraId: String): Camera? {
        return getCameraUseCase(cameraId)
    }

    override fun getAvailableCameraListFlow(
        locationId: String,
        roomId: String?
    ): Flow<ImmutableList<CameraUi>> {
        // A null roomId is passed through unchanged. The use case decides what null means for the
        // room filter and supplies CameraUi presentation models.
        return getAvailableCameraListFlowUseCase(locationId, roomId)
    }

    override suspend fun refreshCameraList(): Result<Unit> {
        return refreshCameraListUseCase()
    }

    override suspend fun refreshCamera(cameraId: String): Result<Unit> {
        return refreshCameraUseCase(cameraId)
    }

    override suspend fun addCamera(cameraId: String): Result<Unit> {
        return addCameraUseCase(cameraId)
    }

    /**
     * This returns the refreshed Camera inside the Result, whereas refreshCamera returns only
     * Unit.
     */
    override suspend fun refreshCameraState(cameraId: String): Result<Camera> {
        return refreshCameraStateUseCase(cameraId)
    }

    override suspend fun updateCameraName(
        cameraId: String,
        name: String
    ): Result<Unit> {
        return updateCameraNameUseCase(cameraId, name)
    }

    override suspend fun refreshCamerasOnlineState(): Result<Unit> {
        return refreshCamerasOnlineStateUseCase()
    }

    /**
     * Nothing is returned, so the caller cannot tell from this call whether the model was actually
     * updated.
     */
    override suspend fun updateCameraModelIfRequired(cameraId: String) {
        updateCameraModelIfRequiredUseCase(cameraId)
    }
}

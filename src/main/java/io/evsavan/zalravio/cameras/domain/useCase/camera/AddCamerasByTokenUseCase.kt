/*
 * Links cameras granted by an invite token: accepts the invite, skips granted ids already held as
 * available owned cameras, then fetches the remote camera list on the IO dispatcher, builds and
 * stores the rest, and reports the outcome as a CameraLinkingResult. Invite failures are logged to
 * Crashlytics and returned as a failure code.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.accessManagement.domain.repository.InvitesRepository
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraLinkingResult
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class AddCamerasByTokenUseCase @Inject constructor(
    private val cameraRepository: CameraRepository,
    private val buildCameraListUseCase: BuildCameraListUseCase,
    private val cameraDataSource: CameraDataSource,
    private val invitesRepository: InvitesRepository
) {
    suspend operator fun invoke(token: String): CameraLinkingResult {
        val inviteResult = invitesRepository.acceptInvite(token)
        inviteResult.exceptionOrNull()?.let {
            FirebaseCrashlytics.getInstance().recordException(it)
            // HTTP errors keep their status code; any other failure, and a missing id list below,
            // is reported as code 0.
            val code = if (it is HttpException) {
                it.code()
            } else {
                0
            }
            return CameraLinkingResult.Failure(code)
        }
        val camerasLinkedByToken =
            inviteResult.getOrThrow().cameraIds ?: return CameraLinkingResult.Failure(0)
        // Cameras the user already owns are not linked again
        val alreadyAddedCamerasIds =
            cameraDataSource.cameraListFlow.value
                .filter { it.isAvailable }
                .filter { it.isOwner }
                .map { it.id }
                .toSet()
        val newCamerasList =
            addCameras(excludeCameraIds = alreadyAddedCamerasIds, cameraIds = camerasLinkedByToken)
        // Empty when every granted id was excluded or absent remotely, or the fetch failed; e.g.
        // granted [a, b] with a already owned and b not on the server returns this with [a, b].
        if (newCamerasList.isEmpty()) {
            return CameraLinkingResult.AllCamerasWasLinkedAlready(camerasLinkedByToken)
        }
        return CameraLinkingResult.NewCamerasLinked(
            newIds = newCamerasList.map { it.id }
        )
    }

    private suspend fun addCameras(
        cameraIds: List<String>,
        excludeCameraIds: Set<String>
    ): ImmutableList<Camera> = withContext(Dispatchers.IO) {
        // A failed remote fetch counts as an empty list, not an error, so it links nothing.
        val camerasFromRemote = cameraRepository.getCameras().getOrNull() ?: emptyList()
        val filteredCameras = camerasFromRemote
            .filter { cameraIds.contains(it.id) }
            .filter { !excludeCameraIds.contains(it.id) }

        if (filteredCameras.isNotEmpty()) {
            val cameraList = buildCameraListUseCase(filteredCameras).toImmutableList()
            // Only built cameras are stored; the same list is returned so its ids can be reported.
            cameraDataSource.addCameraList(cameraList)
            cameraList
        } else {
            persistentListOf()
        }
    }
}

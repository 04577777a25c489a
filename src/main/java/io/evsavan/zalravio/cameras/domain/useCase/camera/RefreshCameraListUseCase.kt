/*
 * Refreshes the camera list from the repository and brings three stores in line with it: the
 * in-memory camera data source, the local camera entities and the event table. The invoke method
 * fetches and builds the fresh list and publishes it. It then re-adds vanished cameras as
 * unavailable, syncs the local entities with their ordering, and prunes events outside each
 * camera's archive window. Any thrown error stops the chain and is returned as a failed Result.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.firstOrNull
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RefreshCameraListUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val cameraRepository: CameraRepository,
    private val locationsRepository: LocationsRepository,
    private val buildCameraListUseCase: BuildCameraListUseCase,
    private val appDatabase: AppDatabase,
) {

    suspend operator fun invoke(): Result<Unit> = kotlin.runCatching {
        // getOrThrow turns a failed fetch into an exception, which runCatching returns as a
        // failure before anything is written.
        val cameraList = cameraRepository.getCameras().getOrThrow()
        val builtList = buildCameraListUseCase(cameraList)
        // The old list must be read before setCameraList replaces it; otherwise the snapshot would
        // already be the new list and no camera would be found missing.
        val staleList = cameraDataSource.cameraListFlow.value
        cameraDataSource.setCameraList(builtList.toImmutableList())
        // Steps from here on are not rolled back: if one throws, the data source already holds the
        // new list while the Result is a failure.
        filterAndAddUnavailableCameras(staleList, builtList)
        actualizeLocalCamerasList(builtList)
        removeStaleEvents(builtList)
    }

    private fun filterAndAddUnavailableCameras(
        staleCameras: List<Camera>,
        newCameras: List<Camera>
    ) {
        // Example: stale A,B and fresh B,C gives A, copied with isAvailable false and added to the
        // data source; B is dropped from the stale side.
        val newCameraIds = newCameras.map { it.id }.toSet()
        // Cameras missing from the fresh list are kept, but marked as unavailable
        val notFoundCameras = staleCameras
            .filterNot { cameraId ->
                cameraId.id in newCameraIds
            }
            .map { camera ->
                camera.copy(
                    isAvailable = false
                )
            }
        cameraDataSource.addCameraList(notFoundCameras.toImmutableList())
    }

    private suspend fun actualizeLocalCamerasList(
        newCameras: List<Camera>,
    ) {
        // firstOrNull takes only the current snapshot; if the flow completes without emitting, the
        // entity sync and the event cleanup for removed cameras are skipped.
        val localCameras = locationsRepository.getAllCamerasFlow()
            .firstOrNull() ?: return
        val currentIds = newCameras.map { it.id }
        val cameraIdsToRemove = localCameras.filterNot { camera ->
            currentIds.contains(camera.id)
        }.map {
            it.id
        }
        // Entities whose id is absent from the fresh list are deleted, and their events are
        // cleared with a cutoff of now.
        locationsRepository.deleteCameras(ids = cameraIdsToRemove)
        removeEventsForUnavailableCameras(cameraIdsToRemove)
        // localCameras still includes the just-deleted entities, so their order values count
        // toward the maximum below.
        val camerasToSave = getNewCameraEntities(localCameras, newCameras)
        locationsRepository.updateCameras(cameras = camerasToSave)
    }

    private fun getNewCameraEntities(
        cameraEntities: List<CameraEntity>,
        cameras: List<Camera>
    ): List<CameraEntity> {
        val currentIds = cameraEntities.toSet().map { it.id }
        val camerasToSave = cameras.filter { camera ->
            !currentIds.contains(camera.id)
        }
        // New cameras are appended after the highest existing order
        val cameraItemMaxOrder = cameraEntities.maxOfOrNull { it.order } ?: 0
        return camerasToSave.mapIndexed { index, camera ->
            val order = cameraItemMaxOrder + index + 1
            CameraEntity(id = camera.id, order = order, archiveLengthDays = camera.archiveLengthDays)
        }
    }

    private fun removeStaleEvents(cameras: List<Camera>) {
        // The cutoff is now minus the archive length; for example, 7 days gives now minus
        // 604,800,000 ms, and a length of 0 gives now, the same cutoff used for removed cameras.
        cameras.forEach { camera ->
            appDatabase.eventDao().clearStaleEvents(
                cameraId = camera.id,
                startMillis = System.currentTimeMillis() - camera.archiveLengthDays.toDuration(DurationUnit.DAYS).inWholeMilliseconds
            )
        }
    }

    private fun removeEventsForUnavailableCameras(cameraIds: List<String>) {
        cameraIds.forEach { cameraId ->
            appDatabase.eventDao().clearStaleEvents(
                cameraId = cameraId,
                startMillis = System.currentTimeMillis()
            )
        }
    }
}

/*
 * Keeps a local database of locations, rooms and cameras that feeds the UI through DAO flows, and
 * mirrors it to the server. Suspend writes run in the caller's coroutine, and the other writes are
 * launched in the shared IO scope. Every table write except the one from fetchLocations ends with
 * sendLocationsData, which launches its own coroutine to read all three tables and upload them as
 * one LocationsDto. fetchLocations goes the other way: it downloads that snapshot and replaces the
 * local tables. Coroutines started in scope only record and log their failures.
 */
package io.evsavan.zalravio.locations.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.GroupedCameraDto
import io.evsavan.zalravio.locations.data.model.LocationDto
import io.evsavan.zalravio.locations.data.model.LocationEntity
import io.evsavan.zalravio.locations.data.model.LocationsDto
import io.evsavan.zalravio.locations.data.model.RoomDto
import io.evsavan.zalravio.locations.data.model.RoomEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class LocationsRepositoryImpl @Inject constructor(
    private val appDatabase: AppDatabase,
    private val restApi: RestApi,
    private val sharedPrefs: ISharedPrefWrapper
) : LocationsRepository {

    /**
     * SupervisorJob keeps a failing child, such as an upload that throws, from cancelling the
     * scope, so later launches still run. The handler catches exceptions that escape launched
     * coroutines; nothing is rethrown to callers of the non-suspend methods.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())

    override fun getRoomsByLocationFlow(locationId: String): Flow<List<RoomEntity>> {
        return appDatabase.roomDao().getByLocationFlow(locationId)
    }

    override suspend fun getLocationFlow(id: String): Flow<LocationEntity?> {
        return appDatabase.locationDao().getLocationFlow(id)
    }

    override suspend fun getRoomFlow(id: String): Flow<RoomEntity?> {
        return appDatabase.roomDao().getRoomFlow(id)
    }

    override suspend fun getCamerasByRoomFlow(id: String): Flow<List<CameraEntity>> {
        return appDatabase.cameraDao().getByRoomFlow(id)
    }

    override suspend fun getCamerasByLocationFlow(id: String): Flow<List<CameraEntity>> {
        return appDatabase.cameraDao().getByLocationFlow(id)
    }

    /**
     * The order is one more than the order of the row dao.getLast returns, or 1 when it returns
     * null: if the last location has order 4, the new one gets 5.
     */
    override suspend fun addLocation(title: String): String {
        val dao = appDatabase.locationDao()
        val id = UUID.randomUUID().toString()
        dao.insert(
            LocationEntity(
                id = id,
                title = title,
                order = (dao.getLast()?.order ?: 0) + 1
            )
        )
        // This only launches the upload, so the new id is returned once the insert finishes,
        // without waiting for the network.
        sendLocationsData()
        return id
    }

    /**
     * Uses the same order scheme as addLocation. locationId may be null here, but
     * mapToEntity(RoomDto) skips rooms without a locationId when the snapshot is fetched back.
     */
    override suspend fun addRoom(title: String, locationId: String?): String {
        val dao = appDatabase.roomDao()
        val id = UUID.randomUUID().toString()
        dao.insert(
            RoomEntity(
                id = id,
                title = title,
                locationId = locationId,
                order = (dao.getLast()?.order ?: 0) + 1
            )
        )
        sendLocationsData()
        return id
    }

    override suspend fun saveLocationForCamera(cameraId: String, locationId: String?) {
        val dao = appDatabase.cameraDao()
        dao.upsert(
            cameraId = cameraId,
            locationId = locationId
        )
        sendLocationsData()
    }

    /**
     * Returns at once, because the work runs in scope. Each camera is upserted on its own, and a
     * single upload follows after the last one.
     */
    override fun saveRoomForCameras(cameraIds: List<String>, locationId: String?, roomId: String?) {
        scope.launch {
            cameraIds.forEach {
                appDatabase.cameraDao().upsert(
                    cameraId = it,
                    locationId = locationId,
                    roomId = roomId
                )
            }
            sendLocationsData()
        }
    }

    /**
     * Moves id to the front of the most-recently-opened list and removes its earlier entry first,
     * so it appears only once: [b, a, c] with a opened becomes [a, b, c]. This list lives only in
     * shared prefs and is not uploaded.
     */
    override fun onCameraOpened(id: String)  {
        val lastOpenedCams = sharedPrefs.lastOpenedCams
        // toMutableList builds a new list, so the list read from prefs is not changed in place;
        // the setter then stores the reordered copy.
        lastOpenedCams.toMutableList().apply {
            remove(id)
            add(0, id)
            sharedPrefs.lastOpenedCams = this
        }
    }

    override fun getAllLocationsFlow(): Flow<List<LocationEntity>> {
        return appDatabase.locationDao().getAllFlow()
    }

    override fun getAllRoomsFlow(): Flow<List<RoomEntity>> {
        return appDatabase.roomDao().getAllFlow()
    }

    override fun getAllCamerasFlow(): Flow<List<CameraEntity>> {
        return appDatabase.cameraDao().getAllFlow()
    }

    override fun getAllCamerasWithLocationAndRoomFlow(): Flow<List<CameraWithLocationAndRoom>> {
        return appDatabase.cameraDao().getAllCamerasWithLocationAndRoomFlow()
    }

    override fun getCamerasWithLocationAndRoomByLocationFlow(
        locationId: String
    ): Flow<List<CameraWithLocationAndRoom>> {
        return appDatabase.cameraDao().getCamerasWithLocationAndRoomByLocationFlow(locationId)
    }

    override fun getCamerasWithLocationAndRoomByRoomFlow(
        roomId: String
    ): Flow<List<CameraWithLocationAndRoom>> {
        return appDatabase.cameraDao().getCamerasWithLocationAndRoomByRoomFlow(roomId)
    }

    override fun saveLocation(location: LocationEntity) {
        scope.launch {
            appDatabase.locationDao().update(location)
            sendLocationsData()
        }
    }

    /**
     * All three table changes finish in order inside one coroutine before the upload, so the
     * snapshot no longer holds the location or its rooms.
     */
    override fun deleteLocation(locationId: String) {
        scope.launch {
            appDatabase.locationDao().delete(locationId)
            appDatabase.roomDao().deleteByLocation(locationId)
            appDatabase.cameraDao().clearLocation(locationId)
            sendLocationsData()
        }
    }

    override fun deleteCameras(ids: List<String>) {
        scope.launch {
            appDatabase.cameraDao().delete(ids)
            sendLocationsData()
        }
    }

    override fun updateCameras(list: List<CameraEntity>) {
        scope.launch {
            appDatabase.cameraDao().insertAll(list)
            sendLocationsData()
        }
    }

    override fun deleteRoom(roomId: String) {
        scope.launch {
            appDatabase.roomDao().delete(roomId)
            appDatabase.cameraDao().clearRoom(roomId)
            sendLocationsData()
        }
    }

    override fun saveRoom(room: RoomEntity) {
        scope.launch {
            appDatabase.roomDao().update(room)
            sendLocationsData()
        }
    }

    /**
     * Only the locations table is refreshed here; rooms and cameras that refer to dropped
     * locations are left as they are.
     */
    override fun pushLocations(list: List<LocationEntity>) {
        scope.launch {
            appDatabase.locationDao().refreshTable(list)
            sendLocationsData()
        }
    }

    override fun pushRoomsForLocation(locationId: String, list: List<RoomEntity>) {
        scope.launch {
            appDatabase.roomDao().refreshByLocation(locationId, list)
            sendLocationsData()
        }
    }

    /**
     * Switching to the scope's context runs the query on Dispatchers.IO. A failure is still thrown
     * to this caller, not passed to the logging handler.
     */
    override suspend fun getCameraWithLocationAndRoom(cameraId: String): CameraWithLocationAndRoom? {
        return withContext(scope.coroutineContext) {
            appDatabase.cameraDao().getCameraWithLocationAndRoom(cameraId)
        }
    }

    override suspend fun getCameraWithLocationAndRoomFlow(cameraId: String): Flow<CameraWithLocationAndRoom?> {
        return appDatabase.cameraDao().getCameraWithLocationAndRoomFlow(cameraId)
    }

    /**
     * The DAO update finishes before this returns; the upload is launched and not awaited.
     */
    override suspend fun updateCamerasLocationAndRoom(
        ids: List<String>,
        locationId: String?,
        roomId: String?,
    ) {
        appDatabase.cameraDao().updateCamerasLocationAndRoom(ids, locationId, roomId)
        sendLocationsData()
    }

    override fun clearLocationsTails(deletedIds: List<String>) {
        scope.launch {
            // coroutineScope waits until every per-id child has finished, and those children run
            // concurrently, before the single upload. With an empty list, only the upload happens.
            // If any child throws, coroutineScope rethrows, the upload is skipped and the handler
            // logs the error.
            coroutineScope { deletedIds.forEach {
                launch {
                    appDatabase.roomDao().deleteByLocation(it)
                }
                launch {
                    appDatabase.cameraDao().clearLocation(it)
                }
            } }
            sendLocationsData()
        }
    }

    override fun clearRoomsTails(deletedIds: List<String>) {
        scope.launch {
            // Same pattern as clearLocationsTails, but only cameras are touched for each deleted
            // room id.
            coroutineScope { deletedIds.forEach {
                launch {
                    appDatabase.cameraDao().clearRoom(it)
                }
            } }
            sendLocationsData()
        }
    }

    override suspend fun fetchLocations() {
        // Only the network call is wrapped. A failed request is dropped without logging and leaves
        // the local tables unchanged, while errors from saveLocationsData still reach the caller.
        // No upload follows, so fetched data is not sent back.
        runCatching {
            restApi.getLocations()
        }
            .onSuccess {
                saveLocationsData(it)
            }
    }

    // Replaces the local tables with the server data; a missing section clears its table.
    private suspend fun saveLocationsData(data: LocationsDto) {
        if (data.locations != null) {
            // A null list element and an entry that mapToEntity rejects are both left out of the
            // refreshed table.
            appDatabase.locationDao().refreshTable(data.locations.mapNotNull { it?.let { dto -> mapToEntity(dto) } })
        } else {
            appDatabase.locationDao().clear()
        }
        if (data.rooms != null) {
            appDatabase.roomDao().refreshTable(data.rooms.mapNotNull { it?.let { dto -> mapToEntity(dto) } })
        } else {
            appDatabase.roomDao().clear()
        }
        if (data.cameras != null) {
            appDatabase.cameraDao().refreshTable(data.cameras.mapNotNull { it?.let { dto -> mapToEntity(dto) } })
        } else {
            appDatabase.cameraDao().clear()
        }
    }

    // Uploads the full local snapshot of locations, rooms and cameras.
    private fun sendLocationsData() {
        // The tables are read when this coroutine runs, not when it is launched, so the upload
        // reflects the database at that moment. A network failure here goes to the scope's
        // handler.
        scope.launch {
            val locations = appDatabase.locationDao().getAll().map { mapToDto(it) }
            val rooms = appDatabase.roomDao().getAll().map { mapToDto(it) }
            val cameras = appDatabase.cameraDao().getAll().map { mapToDto(it) }
            val data = LocationsDto(locations, rooms, cameras)
            restApi.saveLocations(data)
        }
    }

    /**
     * A location without an id is dropped; a missing title becomes "" and a missing order becomes
     * 0.
     */
    private fun mapToEntity(dto: LocationDto): LocationEntity? {
        return LocationEntity(
            id = dto.id ?: return null,
            title = dto.title ?: "",
            order = dto.order ?: 0
        )
    }

    /**
     * A room needs both an id and a locationId to be kept; without either, mapToEntity returns
     * null and the room is skipped.
     */
    private fun mapToEntity(dto: RoomDto): RoomEntity? {
        return RoomEntity(
            id = dto.id ?: return null,
            title = dto.title ?: "",
            locationId = dto.locationId ?: return null,
            order = dto.order ?: 0
        )
    }

    /**
     * Only the id is required. locationId and roomId stay null when absent, so unassigned cameras
     * survive the round trip.
     */
    private fun mapToEntity(dto: GroupedCameraDto): CameraEntity? {
        return CameraEntity(
            id = dto.id ?: return null,
            locationId = dto.locationId,
            roomId = dto.roomId,
            order = dto.order ?: 0
        )
    }

    /**
     * The mapToDto overloads copy every field unchanged, so an upload carries exactly what the
     * tables hold.
     */
    private fun mapToDto(entity: LocationEntity): LocationDto {
        return LocationDto(
            id = entity.id,
            title = entity.title,
            order = entity.order
        )
    }

    private fun mapToDto(entity: RoomEntity): RoomDto {
        return RoomDto(
            id = entity.id,
            title = entity.title,
            locationId = entity.locationId,
            order = entity.order
        )
    }

    private fun mapToDto(entity: CameraEntity): GroupedCameraDto {
        return GroupedCameraDto(
            id = entity.id,
            locationId = entity.locationId,
            roomId = entity.roomId,
            order = entity.order
        )
    }

    /**
     * The exception is recorded in Crashlytics and logged under a fixed tag. It is then swallowed,
     * so a failed background write or upload never crashes the app.
     */
    private fun onlyLoggingExceptionHandler() = CoroutineExceptionHandler { _, exception ->
        FirebaseCrashlytics.getInstance().recordException(exception)
        logE("CameraGroupsRepository", exception.localizedMessage, exception)
    }
}

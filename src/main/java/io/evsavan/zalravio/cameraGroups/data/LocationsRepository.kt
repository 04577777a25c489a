/*
 * Keeps locations, rooms and cameras in the local database and mirrors them to a server. Read
 * methods hand out database flows directly. Every method that writes to the database then calls
 * sendLocationsData, which uploads a snapshot of all three tables from a new coroutine on the
 * shared scope. Non-suspending writes are fire-and-forget launches on that scope, while suspending
 * ones run in the caller's coroutine. fetchLocations works the other way, loading the server's
 * snapshot into the tables, and failures inside the scope are reported and logged rather than
 * rethrown.
 */
package io.evsavan.zalravio.cameraGroups.data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.cameraGroups.model.GroupedCameraDto
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.cameraGroups.model.LocationDto
import io.evsavan.zalravio.cameraGroups.model.LocationsDto
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import io.evsavan.zalravio.cameraGroups.model.RoomDto
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
import javax.inject.Inject

class LocationsRepository @Inject constructor(
    private val appDatabase: AppDatabase,
    private val restApi: RestApi,
    private val sharedPrefs: ISharedPrefWrapper
) : ILocationsRepository {
    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings, so later writes and
     * uploads still run. Uncaught exceptions in these launches go to the logging handler instead
     * of crashing.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())

    // DISPLAY
    override fun getAllLocationsFlow(): Flow<List<Location>> {
        return appDatabase.locationDao().getAllFlow()
    }

    override fun getAllRoomsFlow(): Flow<List<Room>> {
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
        return appDatabase.cameraDao().getCamerasWithLocationAndRoomByLocationFlow(
            locationId = locationId
        )
    }

    override fun getCamerasWithLocationAndRoomByRoomFlow(
        roomId: String
    ): Flow<List<CameraWithLocationAndRoom>> {
        return appDatabase.cameraDao().getCamerasWithLocationAndRoomByRoomFlow(
            roomId = roomId
        )
    }

    override fun getRoomsByLocationFlow(locationId: String): Flow<List<Room>> {
        return appDatabase.roomDao().getByLocationFlow(locationId)
    }

    override suspend fun getLocationFlow(id: String): Flow<Location> {
        // filterNotNull drops null emissions, such as while the row is absent or after it is
        // deleted, so collectors only ever receive an existing location.
        return appDatabase.locationDao().getLocationFlow(id).filterNotNull()
    }

    override suspend fun getRoomFlow(id: String): Flow<Room> {
        return appDatabase.roomDao().getRoomFlow(id).filterNotNull()
    }

    override suspend fun getCamerasByRoomFlow(id: String): Flow<List<CameraEntity>> {
        return appDatabase.cameraDao().getByRoomFlow(id)
    }

    override suspend fun getCamerasByLocationFlow(id: String): Flow<List<CameraEntity>> {
        return appDatabase.cameraDao().getByLocationFlow(id)
    }

    // MODIFY
    override fun saveLocation(location: Location) {
        // Returns before the update runs. The upload starts only after the update completes,
        // because both steps run in order within the same coroutine.
        scope.launch {
            appDatabase.locationDao().update(location)
            sendLocationsData()
        }
    }

    override suspend fun addLocation(title: String): String {
        // The new order is one more than the order of the location returned by getLast, or 1 when
        // there is none. For example, a last order of 4 gives 5.
        val location = appDatabase.locationDao().getLast()

        val id = UUID.randomUUID().toString()
        appDatabase.locationDao().insert(
            Location(
                id = id,
                title = title,
                order = (location?.order ?: 0) + 1
            )
        )
        // sendLocationsData launches its own coroutine, so the id is returned without waiting for
        // the upload.
        sendLocationsData()
        return id
    }

    override fun deleteLocation(locationId: String) {
        scope.launch {
            // The location's rooms are deleted and the location is cleared from its cameras before
            // the upload. This way the snapshot no longer refers to the removed location.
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

    override suspend fun addRoom(title: String, locationId: String): String {
        // getLast takes no locationId, so the new room's order continues from whichever room it
        // returns, whatever its location. An empty table gives order 1.
        val room = appDatabase.roomDao().getLast()

        val id = UUID.randomUUID().toString()
        appDatabase.roomDao().insert(
            Room(
                id = id,
                title = title,
                locationId = locationId,
                order = (room?.order ?: 0) + 1
            )
        )
        sendLocationsData()
        return id
    }

    override fun deleteRoom(roomId: String) {
        scope.launch {
            appDatabase.roomDao().delete(roomId)
            // Cameras lose their link to the deleted room before the snapshot is read.
            appDatabase.cameraDao().clearRoom(roomId)
            sendLocationsData()
        }
    }

    override fun saveRoom(room: Room) {
        scope.launch {
            appDatabase.roomDao().update(room)
            sendLocationsData()
        }
    }

    override suspend fun saveLocationForCamera(
        cameraId: String,
        locationId: String
    ) {
        // Runs in the caller's coroutine, so the camera row is written before this function
        // returns. Only the upload is left running in the background.
        appDatabase.cameraDao().upsert(
            cameraId = cameraId,
            locationId = locationId
        )
        sendLocationsData()
    }

    override fun saveRoomForCameras(
        cameraIds: List<String>,
        locationId: String,
        roomId: String?
    ) {
        scope.launch {
            // One upsert per camera, in list order, followed by a single upload for the whole
            // batch. An empty list still triggers an upload.
            cameraIds.forEach { cameraId ->
                appDatabase.cameraDao().upsert(
                    cameraId = cameraId,
                    locationId = locationId,
                    roomId = roomId
                )
            }
            sendLocationsData()
        }
    }

    override fun onCameraOpened(id: String) {
        // Keeps a most-recently-opened list: removing the id first keeps it unique, then it moves
        // to the front. For example, [a, b, c] becomes [c, a, b] when c is opened, and [d, a, b,
        // c] when d is opened. Nothing here caps its length, and no upload follows.
        val list = sharedPrefs.lastOpenedCams.toMutableList()
        list.remove(id)
        list.add(0, id)
        sharedPrefs.lastOpenedCams = list
    }

    override fun pushLocations(list: List<Location>) {
        scope.launch {
            // The pushed list goes to refreshTable before the snapshot is read, so the upload
            // carries it.
            appDatabase.locationDao().refreshTable(list)
            sendLocationsData()
        }
    }

    /**
     * Rooms and camera links are cleared in order before the upload is started, so the snapshot
     * is read after they are cleared.
     */
    override fun clearLocationsTails(deletedIds: List<String>) {
        scope.launch {
            deletedIds.forEach {
                appDatabase.roomDao().deleteByLocation(it)
                appDatabase.cameraDao().clearLocation(it)
            }
            sendLocationsData()
        }
    }

    /**
     * Same ordering as clearLocationsTails: the per-id clears run in order and finish before
     * sendLocationsData starts its own coroutine.
     */
    override fun clearRoomsTails(deletedIds: List<String>) {
        scope.launch {
            deletedIds.forEach { appDatabase.cameraDao().clearRoom(it) }
            sendLocationsData()
        }
    }

    override fun pushRoomsForLocation(locationId: String, list: List<Room>) {
        scope.launch {
            // Only the rooms of the given location are passed to refreshByLocation. The upload
            // still sends all three tables.
            appDatabase.roomDao().refreshByLocation(locationId, list)
            sendLocationsData()
        }
    }

    override suspend fun getCameraWithLocationAndRoom(cameraId: String): CameraWithLocationAndRoom? {
        // Runs the query on the repository scope's context, which means Dispatchers.IO, regardless
        // of the caller's dispatcher.
        return withContext(scope.coroutineContext) {
            appDatabase.cameraDao().getCameraWithLocationAndRoom(cameraId)
        }
    }

    override suspend fun updateCamerasLocationAndRoom(
        ids: List<String>,
        locationId: String,
        roomId: String
    ) {
        // The bulk update finishes before the snapshot is read, so the upload includes the new
        // links.
        appDatabase.cameraDao().updateCamerasLocationAndRoom(ids, locationId, roomId)
        sendLocationsData()
    }

    // Network
    override suspend fun fetchLocations() {
        // runCatching swallows request and parsing failures, leaving the local tables untouched.
        // Only a successful response reaches saveLocationsData, and nothing is uploaded back.
        runCatching { restApi.getLocations() }
            .onSuccess { saveLocationsData(it) }
    }

    private suspend fun saveLocationsData(data: LocationsDto) {
        // A null list in the response clears that table. A present list, even an empty one, goes
        // to refreshTable after dropping null items and items that fail mapping. The three tables
        // are handled one after another in this order.
        data.locations?.also {
            appDatabase.locationDao().refreshTable(it.mapNotNull { mapToEntity(it ?: return@mapNotNull null) })
        } ?: run {
            appDatabase.locationDao().clear()
        }

        data.rooms?.also {
            appDatabase.roomDao()
                .refreshTable(it.mapNotNull { mapToEntity(it ?: return@mapNotNull null) })
        } ?: run {
            appDatabase.roomDao().clear()
        }

        data.cameras?.also {
            appDatabase.cameraDao()
                .refreshTable(it.mapNotNull { mapToEntity(it ?: return@mapNotNull null) })
        } ?: run {
            appDatabase.cameraDao().clear()
        }
    }

    /**
     * Callers never wait on the upload. The snapshot is read by getAll inside the new coroutine,
     * after the caller's preceding database writes have completed.
     */
    private fun sendLocationsData() {
        scope.launch {
            val locationsData = LocationsDto(
                locations = appDatabase.locationDao().getAll().map { mapToDto(it) },
                rooms = appDatabase.roomDao().getAll().map { mapToDto(it) },
                cameras = appDatabase.cameraDao().getAll().map { mapToDto(it) }
            )
            // Exceptions from the upload end this coroutine and are passed to the scope's handler.
            restApi.saveLocations(locations = locationsData)
        }
    }

    /**
     * Returns null, which callers drop, when the id is missing. A missing title becomes an empty
     * string and a missing order becomes 0.
     */
    private fun mapToEntity(dto: LocationDto): Location? {
        return Location(
            id = dto.id ?: return null,
            title = dto.title ?: "",
            order = dto.order ?: 0
        )
    }

    /**
     * A room also needs a locationId; without one it is dropped like a room with no id.
     */
    private fun mapToEntity(dto: RoomDto): Room? {
        return Room(
            id = dto.id ?: return null,
            title = dto.title ?: "",
            locationId = dto.locationId ?: return null,
            order = dto.order ?: 0
        )
    }

    /**
     * Only the id is required. Location and room links are carried over as they are, so they may
     * be null.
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
     * Copies the fields straight across; no field is filled in or checked on the way out.
     */
    private fun mapToDto(location: Location): LocationDto =
        LocationDto(
            id = location.id,
            title = location.title,
            order = location.order
        )

    private fun mapToDto(room: Room): RoomDto =
        RoomDto(
            id = room.id,
            title = room.title,
            locationId = room.locationId,
            order = room.order
        )

    private fun mapToDto(camera: CameraEntity): GroupedCameraDto =
        GroupedCameraDto(
            id = camera.id,
            locationId = camera.locationId,
            roomId = camera.roomId,
            order = camera.order
        )

    private fun onlyLoggingExceptionHandler() =
        CoroutineExceptionHandler { _, exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
            // The log tag stays as written; the same exception also goes to Crashlytics on the
            // line above.
            logE("CameraGroupsRepository", exception.localizedMessage, exception)
        }
}

/*
 * Reads and writes locations, rooms and cameras through three DAOs of the app database, and builds
 * nested views from them. Read methods build trees: a location gets its rooms, and each room gets
 * its cameras and a location. The Flow variants rerun this assembly with suspend lookups on every
 * emission from the DAO flow. New locations and rooms get random UUID string ids, while camera ids
 * come from callers. onCameraOpened and the delete methods return at once and do their DAO work in
 * coroutines launched on Dispatchers.IO, so callers cannot wait for them.
 */
package io.evsavan.zalravio.cameraGroups.data

import io.evsavan.zalravio.application.data.local_database.AppDatabase
import io.evsavan.zalravio.cameraGroups.domain.ICameraGroupsRepository
import io.evsavan.zalravio.cameraGroups.model.CameraEntity
import io.evsavan.zalravio.cameraGroups.model.Location
import io.evsavan.zalravio.cameraGroups.model.Room
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CameraGroupsRepository @Inject constructor(private val appDatabase: AppDatabase) :
    ICameraGroupsRepository {

    /**
     * Each room gets its cameras and its location, read again by id through getLocation. That
     * location carries all of its rooms and their cameras.
     */
    override suspend fun getRoomsByLocation(idLocation: String): List<Room> {
        return appDatabase.tempRoomDao().getByLocation(idLocation).map {
            it.idLocation?.let { id -> it.copy(location = getLocation(id)) }
            it.copy(cameras = getCamerasByRoom(it.id), location = it.idLocation?.let { getLocation(it) })
        }
    }

    /**
     * This does the same assembly as getRoomsByLocation, inside map on each emitted list. Every
     * new room list from the DAO therefore triggers fresh camera and location queries.
     */
    override fun getRoomsByLocationFlow(idLocation: String): Flow<List<Room>> {
        return appDatabase.tempRoomDao().getByLocationFlow(idLocation).map { rooms ->
            rooms.map {
                it.idLocation?.let { id -> it.copy(location = getLocation(id)) }
                it.copy(
                    cameras = getCamerasByRoom(it.id),
                    location = it.idLocation?.let { idLocation -> getLocation(idLocation) }
                )
            }
        }
    }

    /**
     * This calls the String overload of getRoomsByLocation. As a result, each room's location is
     * read again from the DAO rather than reusing the emitted location.
     */
    override fun getLocationsFlow(): Flow<List<Location>> {
        return appDatabase.tempLocationDao().getAllFlow().map { locations ->
            locations.map { location->
                location.copy(rooms = getRoomsByLocation(location.id))
            }
        }
    }

    /**
     * This overload takes a location that is already loaded and sets it on each room, with no
     * further lookup. getLocation relies on it: the String overload calls getLocation, so using
     * that overload here would recurse with no end.
     */
    private suspend fun getRoomsByLocation(location: Location): List<Room> {
        return appDatabase.tempRoomDao().getByLocation(location.id).map {
            it.copy(location = location, cameras = getCamerasByRoom(it.id))
        }
    }

    /**
     * Rows are returned as stored, with no cameras or location attached.
     */
    override suspend fun getAllRooms(): List<Room> {
        return appDatabase.tempRoomDao().getAll()
    }

    override suspend fun getLocation(id: String): Location? {
        // This returns null when no row matches the id. Otherwise the rooms are filled in from the
        // already loaded location.
        val location = appDatabase.tempLocationDao().getLocation(id) ?: return null
        val rooms = getRoomsByLocation(location)
        return location.copy(rooms = rooms)
    }

    /**
     * The location is looked up only when the room has an idLocation. If that location row is
     * missing, location is still null.
     */
    override suspend fun getRoom(id: String): Room? {
        val room = appDatabase.tempRoomDao().getRoom(id) ?: return null
        val idLocation = room.idLocation
        val cameras = getCamerasByRoom(room.id)
        return room.copy(
            location = if (idLocation != null) getLocation(idLocation) else null,
            cameras = cameras
        )
    }

    override suspend fun getLocations(): List<Location> {
        return appDatabase.tempLocationDao().getAll().map {
            it.copy(rooms = getRoomsByLocation(it))
        }
    }

    override suspend fun addLocation(name: String): String {
        // The id is generated here, and callers get it back to refer to the new row.
        val id = UUID.randomUUID().toString()
        appDatabase.tempLocationDao().insert(
            Location(
                id = id, name = name
            )
        )
        return id
    }

    override suspend fun addRoom(name: String, idLocation: String?): String {
        val id = UUID.randomUUID().toString()
        appDatabase.tempRoomDao().insert(
            Room(
                id = id, name = name, idLocation = idLocation
            )
        )
        return id
    }

    /**
     * Only the id and location are set. Every other CameraEntity field takes its declared default.
     */
    override suspend fun saveLocationForCamera(idCamera: String, idLocation: String) {
        appDatabase.tempCameraDao().insert(
            CameraEntity(
                id = idCamera,
                idLocation = idLocation,
            )
        )
    }

    override suspend fun saveRoomForCamera(idCamera: String, idLocation: String, idRoom: String) {
        appDatabase.tempCameraDao().insert(
            CameraEntity(
                id = idCamera,
                idLocation = idLocation,
                idRoom = idRoom
            )
        )
    }

    override suspend fun getAllSavedCameras(): List<CameraEntity> {
        return appDatabase.tempCameraDao().getAll()
    }

    /**
     * An existing camera has only its lastOpened timestamp updated, so its stored location and
     * room remain. An unknown id gets a new entity holding just the id and the timestamp.
     */
    override fun onCameraOpened(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val camera = appDatabase.tempCameraDao().getCameraEntity(id)
            if (camera != null) {
                appDatabase.tempCameraDao().updateLastOpened(id, System.currentTimeMillis())
            } else {
                appDatabase.tempCameraDao().insert(
                    CameraEntity(
                        id = id,
                        lastOpened = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    override suspend fun getCamerasByRoom(idRoom: String): List<CameraEntity> {
        return appDatabase.tempCameraDao().getByRoom(idRoom)
    }

    override suspend fun getCamerasByLocation(idLocation: String): List<CameraEntity> {
        return appDatabase.tempCameraDao().getByLocation(idLocation)
    }

    /**
     * No id is generated here, so the location passed in must already carry the id of an existing
     * row.
     */
    override suspend fun saveLocation(location: Location) {
        appDatabase.tempLocationDao().update(location)
    }

    /**
     * The three deletes run as sibling coroutines in one scope. None waits for another, so they
     * follow no set order.
     */
    override fun deleteLocation(idLocation: String) {
        CoroutineScope(Dispatchers.IO).launch {
            launch {
                appDatabase.tempLocationDao().delete(idLocation)
            }
            launch {
                appDatabase.tempRoomDao().deleteByLocation(idLocation)
            }
            launch {
                appDatabase.tempCameraDao().deleteByLocation(idLocation)
            }
        }
    }

    /**
     * The room row and its cameras are deleted in separate sibling coroutines with no order
     * between them.
     */
    override fun deleteRoom(idRoom: String) {
        CoroutineScope(Dispatchers.IO).launch {
            launch {
                appDatabase.tempRoomDao().delete(idRoom)
            }
            launch {
                appDatabase.tempCameraDao().deleteByRoom(idRoom)
            }
        }
    }

    override fun deleteCamera(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            launch {
                appDatabase.tempCameraDao().delete(id)
            }
        }
    }

    override suspend fun saveRoom(room: Room) {
        appDatabase.tempRoomDao().update(room)
    }
}

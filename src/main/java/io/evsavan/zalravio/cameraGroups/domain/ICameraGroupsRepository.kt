/*
 * Declares the data contract for locations, rooms and cameras. Lists come either as a Flow for
 * observing or from a suspend call for a one-shot read, and writes are suspend calls. The delete
 * calls and onCameraOpened are plain, non-suspending functions.
 */
package io.evsavan.zalravio.cameraGroups.domain

import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import kotlinx.coroutines.flow.Flow

interface ICameraGroupsRepository {
    fun getLocationsFlow(): Flow<List<Location>>
    suspend fun getLocations(): List<Location>
    /**
     * Nullable result: callers must handle an id that matches no location.
     */
    suspend fun getLocation(id: String): Location?
    suspend fun saveLocation(location: Location)
    fun deleteLocation(idLocation: String)
    suspend fun addLocation(name: String): String

    /**
     * Rooms are scoped by location id, and getAllRooms reads across every location.
     */
    fun getRoomsByLocationFlow(idLocation: String): Flow<List<Room>>
    suspend fun getRoomsByLocation(idLocation: String): List<Room>
    suspend fun getAllRooms(): List<Room>
    suspend fun getRoom(id: String): Room?
    suspend fun saveRoom(room: Room)
    fun deleteRoom(idRoom: String)
    suspend fun addRoom(name: String, idLocation: String): String

    suspend fun getAllSavedCameras(): List<CameraEntity>
    suspend fun getCamerasByLocation(idLocation: String): List<CameraEntity>
    suspend fun getCamerasByRoom(idRoom: String): List<CameraEntity>
    suspend fun saveLocationForCamera(idCamera: String, idLocation: String)
    /**
     * Takes the location id along with the room id, so the caller supplies both.
     */
    suspend fun saveRoomForCamera(idCamera: String, idLocation: String, idRoom: String)
    fun deleteCamera(id: String)
    fun onCameraOpened(id: String)
}

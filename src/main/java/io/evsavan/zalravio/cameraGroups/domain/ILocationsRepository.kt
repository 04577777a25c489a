/*
 * Declares the contract for storing and observing locations, rooms and the cameras assigned to
 * them. Methods that return Flow give streams that callers collect to keep receiving updates.
 * Suspend methods are one-shot calls that must run inside a coroutine. Its Location, Room and
 * CameraEntity types come from the locations.data.model package, not from the same-named classes
 * in cameraGroups.model.
 */
package io.evsavan.zalravio.cameraGroups.domain

import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import kotlinx.coroutines.flow.Flow

interface ILocationsRepository {
    fun getAllLocationsFlow(): Flow<List<Location>>
    fun getAllRoomsFlow(): Flow<List<Room>>

    suspend fun addLocation(title: String): String
    suspend fun addRoom(title: String, locationId: String): String

    suspend fun saveLocationForCamera(cameraId: String, locationId: String)
    fun saveLocation(location: Location)
    /**
     * Here roomId is nullable, unlike in updateCamerasLocationAndRoom, so callers may pass null
     * for the room.
     */
    fun saveRoomForCameras(cameraIds: List<String>, locationId: String, roomId: String?)
    fun saveRoom(room: Room)

    /**
     * The nullable return type means callers must handle a null result for the given cameraId.
     */
    suspend fun getCameraWithLocationAndRoom(cameraId: String): CameraWithLocationAndRoom?
    fun getAllCamerasWithLocationAndRoomFlow(): Flow<List<CameraWithLocationAndRoom>>
    fun getCamerasWithLocationAndRoomByLocationFlow(
        locationId: String
    ): Flow<List<CameraWithLocationAndRoom>>

    fun getCamerasWithLocationAndRoomByRoomFlow(
        roomId: String
    ): Flow<List<CameraWithLocationAndRoom>>


    fun getAllCamerasFlow(): Flow<List<CameraEntity>>
    suspend fun getCamerasByLocationFlow(locationId: String): Flow<List<CameraEntity>>
    suspend fun getCamerasByRoomFlow(roomId: String): Flow<List<CameraEntity>>
    fun updateCameras(toList: List<CameraEntity>)

    suspend fun fetchLocations()
    fun getRoomsByLocationFlow(locationId: String): Flow<List<Room>>
    suspend fun getLocationFlow(locationId: String): Flow<Location>
    suspend fun getRoomFlow(roomId: String): Flow<Room>
    fun pushRoomsForLocation(locationsId: String, rooms: List<Room>)
    fun pushLocations(locations: List<Location>)
    fun onCameraOpened(cameraId: String)
    fun deleteLocation(locationId: String)
    fun deleteRoom(roomId: String)
    fun clearLocationsTails(locationsWithNoCams: List<String>)
    fun clearRoomsTails(roomsWithNoCams: List<String>)
    fun deleteCameras(deletedCamerasId: List<String>)
    suspend fun updateCamerasLocationAndRoom(
        camsId: List<String>,
        locationId: String,
        roomId: String
    )
}

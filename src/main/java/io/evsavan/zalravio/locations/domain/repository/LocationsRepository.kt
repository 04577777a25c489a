/*
 * Declares the storage contract for locations, rooms and cameras that the use cases in this
 * package read from and write to. Reads mostly come back as Kotlin Flows, which the use cases
 * merge with combine so their output updates when the data does. Writes are either suspend
 * functions or plain calls returning Unit. Location and room ids are Strings, and several write
 * methods accept null for them.
 */
package io.evsavan.zalravio.locations.domain.repository

import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity
import io.evsavan.zalravio.locations.data.model.RoomEntity
import kotlinx.coroutines.flow.Flow

interface LocationsRepository {
    suspend fun fetchLocations()
    fun getAllCamerasWithLocationAndRoomFlow(): Flow<List<CameraWithLocationAndRoom>>
    fun getCamerasWithLocationAndRoomByLocationFlow(locationId: String): Flow<List<CameraWithLocationAndRoom>>
    fun getCamerasWithLocationAndRoomByRoomFlow(roomId: String): Flow<List<CameraWithLocationAndRoom>>
    /**
     * A one-shot suspend lookup and a Flow variant sit side by side, and both return a nullable
     * camera, so callers must handle a missing id.
     */
    suspend fun getCameraWithLocationAndRoom(cameraId: String): CameraWithLocationAndRoom?
    suspend fun getCameraWithLocationAndRoomFlow(cameraId: String): Flow<CameraWithLocationAndRoom?>
    fun updateCameras(cameras: List<CameraEntity>)
    /**
     * This and the room and camera-by-room or camera-by-location flows are suspend even though
     * they return a Flow, so callers such as GetLocationFlowUseCase must themselves be suspend to
     * build their combined flow.
     */
    suspend fun getLocationFlow(id: String): Flow<LocationEntity?>
    fun getAllLocationsFlow(): Flow<List<LocationEntity>>
    fun saveLocation(location: LocationEntity)
    fun pushLocations(locations: List<LocationEntity>)
    suspend fun addLocation(title: String): String
    fun deleteLocation(locationId: String)
    fun clearLocationsTails(deletedIds: List<String>)
    /**
     * A null locationId is allowed; GetLocationListFlowUseCase counts cameras whose locationId is
     * null under a separate default location entry.
     */
    suspend fun saveLocationForCamera(cameraId: String, locationId: String?)
    suspend fun getRoomFlow(id: String): Flow<RoomEntity?>
    suspend fun getCamerasByRoomFlow(id: String): Flow<List<CameraEntity>>
    suspend fun getCamerasByLocationFlow(id: String): Flow<List<CameraEntity>>
    fun getRoomsByLocationFlow(locationId: String): Flow<List<RoomEntity>>
    suspend fun addRoom(title: String, locationId: String?): String
    fun saveRoom(room: RoomEntity)
    fun saveRoomForCameras(cameraIds: List<String>, locationId: String?, roomId: String?)
    fun deleteRoom(roomId: String)
    fun clearRoomsTails(deletedIds: List<String>)
    fun deleteCameras(ids: List<String>)
    fun getAllCamerasFlow(): Flow<List<CameraEntity>>
    fun pushRoomsForLocation(locationId: String, rooms: List<RoomEntity>)
    fun getAllRoomsFlow(): Flow<List<RoomEntity>>
    suspend fun updateCamerasLocationAndRoom(ids: List<String>, locationId: String?, roomId: String?)
    fun onCameraOpened(id: String)
}

/*
 * Checks GetLocationListFlowUseCase, which combines the repository's location, room and camera
 * flows into a list of locations with camera and room counts. Both the repository and the resource
 * manager are built with fakeByName, which answers by method name. Every string resource comes
 * back as "No location". locations runs the use case and takes the first list it emits.
 */
package io.evsavan.zalravio.cameraGroups.domain

import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity as Location
import io.evsavan.zalravio.locations.data.model.RoomEntity as Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GetLocationListFlowUseCaseTest {

    private fun locations(cameras: List<CameraEntity>) = GetLocationListFlowUseCase(
        fakeByName<ILocationsRepository> {
            when (it) {
                "getAllLocationsFlow" -> flowOf(listOf(Location("home", "Home", 1), Location("office", "Office", 0)))
                "getAllRoomsFlow" -> flowOf(listOf(Room("kitchen", "Kitchen", "home", 0)))
                "getAllCamerasFlow" -> flowOf(cameras)
                else -> error(it)
            }
        },
        fakeByName<IResourceManager> { "No location" },
    )().let { runBlocking { it.first() } }

    @Test
    fun locationsAreSortedByOrderWithTheirCountsAndUnplacedCamerasGoToADefaultLocationLast() {
        // home has order 1 and office order 0, so office comes first. c3 has no location, so a
        // default entry with a null id is appended last.
        val result = locations(
            listOf(
                CameraEntity("c1", locationId = "home", order = 0),
                CameraEntity("c2", locationId = "home", order = 1),
                CameraEntity("c3", order = 2),
            )
        )
        assertEquals(listOf("office", "home", null), result.map { it.id })
        // office has no cameras, home has c1 and c2, and the default location holds c3.
        assertEquals(listOf(0, 2, 1), result.map { it.camsCount })
        // Only home has a room, the kitchen.
        assertEquals(listOf(0, 1, 0), result.map { it.roomsCount })
        assertEquals("No location", result.last().title)
    }

    @Test
    fun noDefaultLocationWhenEveryCameraHasOne() {
        // Every camera is placed, so no null entry is added and only the two stored locations
        // remain.
        val result = locations(listOf(CameraEntity("c1", locationId = "office", order = 0)))
        assertEquals(listOf("office", "home"), result.map { it.id })
    }
}

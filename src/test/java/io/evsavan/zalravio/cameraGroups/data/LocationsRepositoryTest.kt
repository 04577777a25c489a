/*
 * Checks LocationsRepository with a real in-memory Room AppDatabase, real shared preferences and a
 * proxy RestApi. The proxy answers getLocations with whatever served holds, and Unit for any other
 * method. The first test builds groups locally and reads them back through lookups and flows. The
 * second fetches from the API and checks that stored data is replaced and that incomplete items
 * are skipped.
 */
package io.evsavan.zalravio.cameraGroups.data

import androidx.room.Room
import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.utils.sharedPref.SharedPrefWrapper
import io.evsavan.zalravio.cameraGroups.model.LocationDto
import io.evsavan.zalravio.cameraGroups.model.LocationsDto
import io.evsavan.zalravio.cameraGroups.model.RoomDto
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocationsRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * What the proxy's getLocations returns; a test sets it before calling fetchLocations.
     */
    private var served: LocationsDto? = null
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RestApi::class.java)) { _, m, _ ->
        if (m.name == "getLocations") served else Unit
    } as RestApi
    private val repository = LocationsRepository(db, api, SharedPrefWrapper(app))

    @Test
    fun camerasAreGroupedIntoLocationsAndRooms() = runBlocking {
        // addLocation and addRoom return the new ids, which are then used to place cameras.
        val home = repository.addLocation("Home")
        val kitchen = repository.addRoom("Kitchen", home)
        // Places cam1 in both the location and the room.
        repository.updateCamerasLocationAndRoom(listOf("cam1"), home, kitchen)

        val camera = repository.getCameraWithLocationAndRoom("cam1")!!
        assertEquals("Home" to "Kitchen", camera.locationTitle to camera.roomTitle)
        // The first location added gets order 1.
        assertEquals(1, repository.getLocationFlow(home).first().order)
        assertEquals(listOf("Kitchen"), repository.getRoomsByLocationFlow(home).first().map { it.title })
        db.close()
    }

    @Test
    fun fetchedGroupsReplaceTheStoredOnesAndIncompleteItemsAreDropped() = runBlocking {
        repository.addLocation("Old")
        // l1 has an id and a title, so it is kept. The second location has no id, and the only
        // room has two null fields, so both are dropped; null cameras is accepted.
        served = LocationsDto(
            locations = listOf(LocationDto("l1", "Office", null), LocationDto(null, "no id", 2)),
            rooms = listOf(RoomDto("r1", null, null, 1)),
            cameras = null
        )
        repository.fetchLocations()

        // Old is gone, so fetched data replaces local data rather than merging with it.
        assertEquals(listOf("l1" to "Office"), repository.getAllLocationsFlow().first().map { it.id to it.title })
        assertEquals(emptyList<Any>(), repository.getAllRoomsFlow().first())
        db.close()
    }
}

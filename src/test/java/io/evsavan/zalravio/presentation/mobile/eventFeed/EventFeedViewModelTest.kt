/*
 * Checks that picking another location in the event feed narrows the current camera ids to that
 * location's cameras, even after a room was picked in the first one. The structure holds two
 * locations, each with an "All cameras" room and a named room, and one camera per location.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetArchivePlaylistUrlUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase
import io.evsavan.zalravio.locations.model.CameraLocationStructure
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.locations.model.RoomSimpleUi
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class EventFeedViewModelTest {

    /**
     * Each location counts one camera and no rooms. The title simply repeats the id.
     */
    private fun location(id: String) = LocationUi(id = id, title = id, order = 0, roomsCount = 0, camsCount = 1)

    /**
     * The roomId is "<locationId>-room", which matches the second entry of rooms(), so each camera
     * sits in its location's named room.
     */
    private fun camera(id: String, locationId: String) = CameraUi(
        id = id, name = id, isAvailable = true, previewUrl = "", locationId = locationId, roomId = "$locationId-room",
        isOwner = true, isFullAccess = true,
    )

    // As the structure lists them: "all cameras" first, then the location's room.
    private fun rooms(locationId: String) = persistentListOf(
        RoomSimpleUi("common", "All cameras", locationId, -2), RoomSimpleUi("$locationId-room", "Hall", locationId, 0),
    )

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `another location filters the feed to its own cameras`() {
        val structure = CameraLocationStructure(
            persistentListOf(location("home"), location("office")), mapOf("home" to rooms("home"), "office" to rooms("office")),
            persistentListOf(camera("a", "home"), camera("b", "office")),
        )
        // The fake answers by method name: no event types selected and the banner off. Every other
        // preference gives null.
        val preferences = fake<ISharedPrefWrapper> { name, _ ->
            when (name) {
                "getEventFeedEventTypes" -> emptySet<CameraEventType>()
                "getShowTelegramBannerOnEventFeed" -> false
                else -> null
            }
        }
        // Only the location-structure use case has behaviour; it emits the structure once. The
        // other collaborators, and the service under the playlist use case, are plain fakes.
        val vm = EventFeedViewModel(
            preferences, fake(), fake<GetCameraLocationStructureFlowUseCase> { _, _ -> flowOf(structure) },
            fake(), fake(), GetArchivePlaylistUrlUseCase(fake()),
        )
        // The first location is picked at start; the user picks its room, then the other location.
        vm.selectRoom(rooms("home")[1])
        vm.selectLocation(location("office"))
        // Only b belongs to office. If the home room selection survived the switch, the ids would
        // not be exactly {b}.
        assertEquals(setOf("b"), vm.container.stateFlow.value.currentCameraIds)
    }
}

/*
 * Checks that deleting a selected room sends the remaining rooms back with their order values
 * renumbered, and clears data for the deleted room's id. Both use cases read from the same stubbed
 * repository as the view model, so one set of canned flows feeds the whole chain.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel

import android.os.Looper
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraGroups.domain.GetLocationFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.GetRoomListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity
import io.evsavan.zalravio.locations.data.model.RoomEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationDetailsViewModelTest {

    @Test
    fun deletingSelectedRoomsPushesTheRestInTheirNewOrderAndClearsTheDeletedOnes() {
        val pushed = mutableListOf<Any?>()
        val cleared = mutableListOf<Any?>()
        // Rooms a, b and c start with orders 0, 1 and 2, and no cameras exist; the push and clear
        // answers only record their arguments.
        val repository = fake<ILocationsRepository> { name, args ->
            when (name) {
                "getLocationFlow" -> flowOf(LocationEntity("home", "Home", 0))
                "getRoomsByLocationFlow" -> flowOf(
                    listOf(RoomEntity("a", "Hall", "home", 0), RoomEntity("b", "Kitchen", "home", 1), RoomEntity("c", "Garage", "home", 2))
                )
                "getAllCamerasFlow" -> flowOf(emptyList<CameraEntity>())
                "pushRoomsForLocation" -> pushed.add(args[1]).let { Unit }
                "clearRoomsTails" -> cleared.add(args[0]).let { Unit }
                else -> error(name)
            }
        }
        val model = LocationDetailsViewModel(
            repository, GetLocationFlowUseCase(repository), GetRoomListFlowUseCase(repository, fake<IResourceManager>()), "home"
        )
        // Collecting keeps the rooms flow active, so rooms.value is filled once the looper is
        // idled and can be indexed below.
        val watching = CoroutineScope(Dispatchers.Main).launch { model.rooms.collect {} }
        shadowOf(Looper.getMainLooper()).idle()

        // Index 1 is room b (Kitchen), the middle one, so deleting it leaves a gap that
        // renumbering must close.
        model.selectItem(model.rooms.value!![1])
        shadowOf(Looper.getMainLooper()).idle()
        // The looper is not idled after this call, so the asserts pass only if both repository
        // writes happen before the call returns.
        model.deleteSelectedRooms()

        // Room c moves from order 2 to 1 and room a keeps 0, so the pushed list is continuous from
        // 0; only b's id goes to clearRoomsTails.
        assertEquals(listOf(listOf(RoomEntity("a", "Hall", "home", 0), RoomEntity("c", "Garage", "home", 1))), pushed)
        assertEquals(listOf(listOf("b")), cleared)
        watching.cancel()
    }
}

/*
 * Checks that selecting a room toggles it in and out of the selection, and that deleting the
 * selection removes only the rooms that have an id. The repository is a dynamic proxy answering by
 * method name, and any other call fails the test.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel

import android.os.Looper
import io.evsavan.zalravio.cameraGroups.domain.ICameraGroupsRepository
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomListViewModelTest {

    @Test
    fun selectionTogglesAndDeletingRemovesEachSelectedRoomThatHasAnId() {
        val deleted = mutableListOf<String>()
        // The room flow is empty, so the selection is driven only by the items passed in;
        // deleteRoom records each id it gets.
        val repository = Proxy.newProxyInstance(
            ICameraGroupsRepository::class.java.classLoader,
            arrayOf(ICameraGroupsRepository::class.java),
        ) { _, method, args ->
            when (method.name) {
                "getRoomsByLocationFlow" -> flowOf(emptyList<Any>())
                "deleteRoom" -> deleted.add(args[0] as String).let { Unit }
                else -> error(method.name)
            }
        } as ICameraGroupsRepository
        val model = RoomListViewModel(repository, "home")
        val kitchen = RoomDashboardUi("kitchen", "Kitchen", "home", 0)
        val hall = RoomDashboardUi("hall", "Hall", "home", 1)
        val unsaved = RoomDashboardUi(null, "New", "home", 2)

        // Hall is selected twice, so the second call takes it out again and the remaining
        // selection keeps insertion order: kitchen, then unsaved.
        listOf(kitchen, hall, unsaved, hall).forEach(model::selectItem)
        assertEquals(listOf(kitchen, unsaved), model.selectedRooms.value)

        // Idling the main looper lets the deletion coroutine run before the assert.
        model.deleteSelected()
        shadowOf(Looper.getMainLooper()).idle()
        // The unsaved room has a null id, so it is skipped and only kitchen reaches deleteRoom.
        assertEquals(listOf("kitchen"), deleted)
    }
}

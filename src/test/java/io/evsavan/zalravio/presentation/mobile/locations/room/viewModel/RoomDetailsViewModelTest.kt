/*
 * Checks how the room details view model saves cameras when some are removed from the room or
 * reordered. The repository fake supplies no room and no room cameras, and records every
 * updateCameras list in updated. The camera facade supplies cameras a (order 3) and b (order 7) in
 * location l, room r.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.domain.useCase.GetRoomFlowUseCase
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class RoomDetailsViewModelTest {

    /**
     * Each updateCameras argument, in call order. The tests read the last one.
     */
    private val updated = mutableListOf<List<CameraEntity>>()

    private fun camera(id: String, order: Int) = CameraUi(
        id = id, name = id, isAvailable = true, previewUrl = "", locationId = "l", roomId = "r",
        order = order, isOwner = true, isFullAccess = true,
    )

    @Suppress("UNCHECKED_CAST")
    private fun viewModel(): RoomDetailsViewModel {
        val repository = fake<LocationsRepository> { name, args ->
            when (name) {
                "getRoomFlow" -> flowOf(null)
                "getCamerasByRoomFlow" -> flowOf(emptyList<CameraEntity>())
                "updateCameras" -> updated.add(args!![0] as List<CameraEntity>).let { Unit }
                else -> Unit
            }
        }
        val cameras = fake<CameraFacade> { name, _ ->
            if (name == "getAvailableCameraListFlow") flowOf(persistentListOf(camera("a", 3), camera("b", 7))) else Unit
        }
        // The same repository fills two constructor parameters. The ids "l" and "r" match the
        // cameras' location and room.
        return RoomDetailsViewModel(repository, GetRoomFlowUseCase(repository), repository, cameras, "l", "r")
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `taking selected cameras out of the room keeps the others and every order`() {
        val vm = viewModel()
        // Only b is selected. a must come through unchanged.
        vm.selectItem("b")
        vm.deleteSelectedCamerasFromRoom()
        // b keeps location l and order 7 but loses its room. a keeps room r and order 3. Selection
        // mode ends after the removal.
        assertEquals(listOf(CameraEntity("a", "l", "r", 3), CameraEntity("b", "l", null, 7)), updated.last())
        assertFalse(vm.container.stateFlow.value.selectionMode)
    }

    @Test
    fun `a reorder saves the cameras in their new places with the orders of the old ones`() {
        val vm = viewModel()
        vm.onCameraPositionChanged(0, 1)
        // After the swap, moving from 0 to index 5, past the end of a two-item list, is ignored.
        vm.onCameraPositionChanged(0, 5)
        vm.saveListState()
        // The orders stay tied to positions: b moves to position 0 and takes order 3, which a
        // held, and a takes order 7.
        assertEquals(listOf(CameraEntity("b", "l", "r", 3), CameraEntity("a", "l", "r", 7)), updated.last())
    }
}

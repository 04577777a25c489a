/*
 * Checks that dragging a location to a new slot and leaving edit mode saves the stored locations
 * with renumbered orders. A placeholder entry with a null id appears in the list but is left out
 * of what is saved.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel

import android.os.Looper
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraGroups.domain.GetLocationListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity
import io.evsavan.zalravio.locations.data.model.RoomEntity
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationListViewModelTest {

    @Test
    fun reorderedLocationsAreSavedWithTheirNewPositionsAndTheDefaultOneIsNeverSaved() {
        val pushed = mutableListOf<Any?>()
        val repository = fake<ILocationsRepository> { name, args ->
            when (name) {
                "getAllLocationsFlow" -> flowOf(listOf(LocationEntity("home", "Home", 0), LocationEntity("office", "Office", 1)))
                "getAllRoomsFlow" -> flowOf(emptyList<RoomEntity>())
                "getAllCamerasFlow" -> flowOf(listOf(CameraEntity("cam", order = 0)))
                "pushLocations" -> pushed.add(args[0]).let { Unit }
                else -> error(name)
            }
        }
        // Every resource lookup returns the same label, which becomes the name of the placeholder
        // entry.
        val resources = fakeByName<IResourceManager> { "No location" }
        val model = LocationListViewModel(repository, GetLocationListFlowUseCase(repository, resources))
        shadowOf(Looper.getMainLooper()).idle()
        // The stub returns two stored locations and one camera, and the list ends with a third
        // entry whose id is null.
        assertEquals(listOf("home", "office", null), model.locations.value!!.map { it.id })

        // The move alone saves nothing; the push checked below comes after leaving edit mode.
        model.onPositionChanged(0, 1)
        model.switchToNormalMode()

        // Moving index 0 to 1 swaps the pair, so office takes order 0 and home takes 1, and the
        // null-id entry is absent.
        assertEquals(listOf(listOf(LocationEntity("office", "Office", 0), LocationEntity("home", "Home", 1))), pushed)
    }
}

/*
 * Checks location reordering in the location list view model, built from one fake repository
 * shared by the view model and the list use case. The fake supplies locations h and o, no rooms,
 * and one camera without a location, which yields a trailing entry with a null id. pushLocations
 * calls are recorded in pushed so the saved order can be checked.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.locations.data.model.LocationEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.locations.domain.useCase.GetLocationListFlowUseCase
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
class LocationListViewModelTest {

    /**
     * Each pushLocations argument, in call order. The last one is the most recent save.
     */
    private val pushed = mutableListOf<List<LocationEntity>>()

    @Suppress("UNCHECKED_CAST")
    private fun viewModel(): LocationListViewModel {
        val repository = fake<LocationsRepository> { name, args ->
            when (name) {
                "getAllLocationsFlow" -> flowOf(listOf(LocationEntity("h", "Home", 0), LocationEntity("o", "Office", 1)))
                "getAllRoomsFlow" -> flowOf(emptyList<Any>())
                // One camera without a location adds the "no location" entry, kept last.
                "getAllCamerasFlow" -> flowOf(listOf(CameraEntity(id = "c", order = 0)))
                "pushLocations" -> pushed.add(args!![0] as List<LocationEntity>).let { Unit }
                else -> Unit
            }
        }
        // Every resource lookup returns "No location", which titles the trailing entry.
        val resources = fake<ResourceManager> { _, _ -> "No location" }
        return LocationListViewModel(repository, GetLocationListFlowUseCase(repository, resources))
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `locations move among themselves but never onto or off the no-location entry`() {
        val vm = viewModel()
        vm.onPositionChanged(from = 0, to = 1)
        // Moving index 0 to 1 swaps h and o. The null-id entry stays at index 2.
        assertEquals(listOf("o", "h", null), vm.locations.value!!.map { it.id })
        // Moving the entry out (2 to 0), moving onto its slot (0 to 2), and moving past the end (0
        // to 5) are all ignored. The order seen before these three moves remains.
        vm.onPositionChanged(from = 2, to = 0)
        vm.onPositionChanged(from = 0, to = 2)
        vm.onPositionChanged(from = 0, to = 5)
        assertEquals(listOf("o", "h", null), vm.locations.value!!.map { it.id })
    }

    @Test
    fun `a move in selection mode keeps the hidden no-location entry`() {
        val vm = viewModel()
        vm.switchToSelectionMode()
        // The move happens while the no-location entry is not shown, yet it is back in last place
        // after returning to normal mode.
        vm.onPositionChanged(from = 0, to = 1)
        vm.switchToNormalMode()
        assertEquals(listOf("o", "h", null), vm.locations.value!!.map { it.id })
    }

    @Test
    fun `leaving selection mode saves the shown order by position`() {
        val vm = viewModel()
        vm.onPositionChanged(from = 0, to = 1)
        vm.switchToNormalMode()
        // Orders are rewritten from positions: o, saved with 1, now gets 0, and h gets 1. The
        // null-id entry is not in the pushed list.
        assertEquals(listOf(LocationEntity("o", "Office", 0), LocationEntity("h", "Home", 1)), pushed.last())
    }
}

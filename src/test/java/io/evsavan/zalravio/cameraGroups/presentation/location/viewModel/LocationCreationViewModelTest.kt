/*
 * Checks that saving a new location for a camera creates the location first, then files the camera
 * under the returned id, then emits a creation event. Robolectric runs the main looper paused, so
 * the test idles it by hand to let main-dispatcher coroutines advance.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel

import android.os.Looper
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.fake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationCreationViewModelTest {

    @Test
    fun savingForACameraPutsTheCameraInTheNewLocationThenReportsIt() {
        // Each answered call adds one entry here, so the list records both the arguments and the
        // order of the two repository writes.
        val calls = mutableListOf<String>()
        val repository = fake<ILocationsRepository> { name, args ->
            when (name) {
                "addLocation" -> "loc-1".also { calls += "add ${args[0]}" }
                "saveLocationForCamera" -> Unit.also { calls += "${args[0]} in ${args[1]}" }
                else -> error(name)
            }
        }
        val model = LocationCreationViewModel(repository)
        val events = mutableListOf<LocationCreationViewModel.Event>()
        // The collector starts on the main dispatcher and is idled before the save, so it is
        // already subscribed when the event is emitted and cannot miss it.
        val collecting = CoroutineScope(Dispatchers.Main).launch { model.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()

        model.saveLocationForCamera("Home", "cam-7")
        shadowOf(Looper.getMainLooper()).idle()

        // The camera is filed under the id that addLocation returned, so adding must come before
        // saving the camera.
        assertEquals(listOf("add Home", "cam-7 in loc-1"), calls)
        assertEquals(listOf(LocationCreationViewModel.Event.LocationCreated("loc-1")), events)
        collecting.cancel()
    }
}

/*
 * Checks the camera search view model's text matching and its recent-cameras list. viewModel feeds
 * three cameras through a use case that ignores its arguments, and answers only getLastOpenedCams
 * from preferences. UnconfinedTestDispatcher on Main lets queriedCameras and recentCameras be read
 * right after each call.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import java.lang.reflect.Proxy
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
class CamerasSearchViewModelTest {

    /**
     * Only the id, the name and the optional location and room titles vary. The other fields are
     * fixed, so matching can depend only on those three texts.
     */
    private fun cam(id: String, name: String, location: String? = null, room: String? = null) = CameraUi(
        id = id, name = name, isAvailable = true, previewUrl = "", isOwner = true, isFullAccess = true,
        locationTitle = location, roomTitle = room,
    )

    private val cameras = persistentListOf(
        cam("a", "Porch"), cam("b", "Garage", location = "Country house"), cam("c", "Cam 3", room = "Kitchen"),
    )

    private fun viewModel(lastOpened: List<String> = emptyList()): CamerasSearchViewModel {
        // The JDK Proxy implements ISharedPrefWrapper at run time and returns null for every
        // method except getLastOpenedCams. If the model read a preference with a primitive return
        // type, that null would fail to unbox.
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISharedPrefWrapper::class.java)) { _, m, _ ->
            if (m.name == "getLastOpenedCams") lastOpened else null
        } as ISharedPrefWrapper
        val useCase = object : GetAvailableCameraListFlowUseCase {
            // The location and room arguments are ignored, and the same three cameras are emitted
            // once.
            override fun invoke(locationId: String, roomId: String?) = flowOf(cameras)
        }
        return CamerasSearchViewModel(useCase, prefs)
    }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `query matches name, location or room ignoring case, and an empty query finds nothing`() {
        val vm = viewModel()
        // Before any query the result is empty, even though three cameras exist.
        assertEquals(emptyList<CameraUi>(), vm.queriedCameras.value)
        // Each query hits one camera through a different field, ignoring case. "pOr" matches the
        // name Porch, "country" matches the location Country house, and "KITCH" matches the room
        // Kitchen.
        vm.updateQuery("pOr")
        assertEquals(listOf("a"), vm.queriedCameras.value.map { it.id })
        vm.updateQuery("country")
        assertEquals(listOf("b"), vm.queriedCameras.value.map { it.id })
        vm.updateQuery("KITCH")
        assertEquals(listOf("c"), vm.queriedCameras.value.map { it.id })
    }

    @Test
    fun `recent cameras follow the last opened ids and skip unknown ones`() {
        // The first three ids are c, x and a. Dropping x leaves c then a, in that order. b is a
        // real camera but comes fourth, so it is absent.
        val vm = viewModel(lastOpened = listOf("c", "x", "a", "b"))
        // Only the first three ids count; "x" names no camera.
        assertEquals(listOf("c", "a"), vm.recentCameras.value.map { it.id })
    }
}

/*
 * Checks that building `PlayersViewModel` for a camera container looks up both repositories from
 * the hub in camera-phone mode. It must then fail with `CameraIsNotSelectedException` when no
 * camera is selected. The hub fake logs each call's name with its first argument.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.appcomponent.domain.model.AppMode
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayersViewModelTest {

    @Test
    fun theHubsModeForTheContainerIsAskedAndNoSelectedCameraIsRefused() {
        val asked = mutableListOf<Any?>()
        // Logs the method name with its first argument, or with null when the call has no
        // arguments.
        val hub = fake<ICameraManagementRepository> { name, args ->
            asked += name to args?.first()
            // The monitor repository answers null to everything, which is what leaves no camera
            // selected.
            if (name == "getCurrentMonitorRepository") fake<ICurrentMonitorRepository> { _, _ -> null } else null
        }
        // The constructor itself throws, so the exception is captured here instead of failing the
        // test.
        val error = runCatching {
            PlayersViewModel(RuntimeEnvironment.getApplication(), hub, fake<IAnalyticsSender> { _, _ -> null },
                fake<INagibStreamInteractor> { _, _ -> null }, ContainerType.CAMERA)
        }.exceptionOrNull()

        assertEquals(CameraIsNotSelectedException::class, error!!::class)
        // Both lookups happen, in this order and with `AppMode.CAMERAPHONE`, before the
        // constructor gives up.
        assertEquals(listOf("getCurrentMonitorRepository" to AppMode.CAMERAPHONE, "getCameraRepository" to AppMode.CAMERAPHONE), asked)
    }
}

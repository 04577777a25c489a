/*
 * Checks two TimelapseSettingsViewModel rules: when the banner suggesting cloud archive is shown,
 * and that settings are not stored locally when the server save fails. The camera builder changes
 * only platform and archive length. The view model is built with fakes chosen by method name, and
 * its state is read right after construction.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.timelapse.data.repository.TimelapseRepositoryImpl
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class TimelapseSettingsViewModelTest {

    /**
     * Every field except platform and archiveLengthDays is fixed, so only those two can change the
     * banner.
     */
    private fun camera(platform: CameraPlatform, archiveDays: Int) = Camera(
        id = "c1", deviceId = null, name = "Door", archiveUrl = null, archiveApiUrl = null, archiveUrlQueryParams = null,
        isAvailable = true, areEventAlertsEnabled = false, isOnline = true, previewUrl = "", isOwner = true,
        isFullAccess = true, isAudioGranted = true, isArchiveGranted = true, hasPremium = false, platform = platform,
        appVersion = null, serialNumber = null, firmwareVersion = null, cameraModel = null,
        archiveLengthDays = archiveDays, localStorageUrl = null,
    )

    /**
     * The chats source returns an empty flow, so no messenger chats ever load.
     */
    private val chats = GetExternalMessengerChatsUseCase(fakeByName { if (it == "getChats") emptyFlow<Nothing>() else null })

    /**
     * The state is read right after construction. This works because the unconfined Main
     * dispatcher set in setUp runs the camera load before the constructor returns.
     */
    private fun bannerShown(camera: Camera) = TimelapseSettingsViewModel(
        cameraFacade = fakeByName { if (it == "getCamera") camera else null },
        getExternalMessengerChatsUseCase = chats,
        timelapseDataSource = fakeByName { null },
        timelapseRepository = fakeByName { null },
        cameraId = camera.id,
    ).container.stateFlow.value.isTryCloudArchiveBannerVisible

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `timelapse needs more than a day of archive, except on a camera phone`() {
        // With 7 days of archive on an embedded camera there is no banner. With 1 day it is shown,
        // because timelapse needs more than one day. A camera phone with 0 days still shows no
        // banner.
        assertEquals(false, bannerShown(camera(CameraPlatform.Embedded, archiveDays = 7)))
        assertEquals(true, bannerShown(camera(CameraPlatform.Embedded, archiveDays = 1)))
        assertEquals(false, bannerShown(camera(CameraPlatform.CameraPhone, archiveDays = 0)))
    }

    @Test
    fun `settings the server did not save are not kept as saved`() {
        var stored: Any? = null
        TimelapseSettingsViewModel(
            cameraFacade = fakeByName { null },
            getExternalMessengerChatsUseCase = chats,
            timelapseDataSource = fake { name, args -> if (name == "setReportingSettings") stored = args[0]; null },
            timelapseRepository = TimelapseRepositoryImpl(fakeByName { throw IOException("no network") }),
            cameraId = "c1",
        ).onSaveTimelapseClicked().let { runBlocking { it.join() } }
        assertNull(stored)
    }
}

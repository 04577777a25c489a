/*
 * Checks that when the camera rejects a settings update, the controller goes back to showing the
 * settings it reads from the camera. The fake API answers by method name: the update fails with
 * HTTP 400 and the read returns a mic value that is accepted and off. The test reads the settings
 * first, turns audio on, then waits for the mic value that follows.
 */
package io.evsavan.zalravio.camerasettings.controller

import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestApi
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneSettingsDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class RemoteCameraSettingsControllerTest {

    @Test
    fun aRefusedUpdateShowsTheServersSettingsAgain() {
        // This is the value the fake camera reports, so after the refused update the shown mic
        // must equal it exactly, state included.
        val serverMic = CameraSettingsBoolValue(CameraSettingsValueState.accepted, false)
        val api = fakeByName<CameraphoneRestApi> { name ->
            when (name) {
                "updateLocalSettings" -> Response.error<Unit>(400, "".toResponseBody())
                "getLocalSettings" -> Response.success(CameraphoneSettingsDto(1, CameraSettings(mic = serverMic)))
                else -> null
            }
        }
        // fetchSettings runs before setAudio so the controller starts from the camera's settings
        // rather than an empty state.
        val controller = RemoteCameraSettingsController("camera", CameraphoneRestClient(api, fakeByName()))
        runBlocking { controller.fetchSettings() }

        controller.setAudio(true)

        // first waits for the first emission whose mic is not pending. A null mic also passes,
        // because null is not equal to pending, and the assertEquals below then fails on it. After
        // five seconds withTimeout throws and the test fails.
        val shown = runBlocking {
            withTimeout(5_000) { controller.settingsFlow.first { it.mic?.state != CameraSettingsValueState.pending } }
        }
        assertEquals(serverMic, shown.mic)
    }
}

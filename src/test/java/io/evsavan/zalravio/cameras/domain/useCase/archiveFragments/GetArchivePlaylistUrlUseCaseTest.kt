/*
 * Checks that the archive playlist address for a camera is built from the camera's archive url, a
 * fixed playlist path, and the camera's query parameters.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments

import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetArchivePlaylistUrlUseCaseTest {

    /**
     * Only the archive url and its query parameters bear on the result; the other fields just fill
     * in the constructor.
     */
    private val camera = Camera(
        id = "cam-1", deviceId = null, name = "Front door",
        archiveUrl = "https://archive.example.com/cam-1", archiveApiUrl = null,
        archiveUrlQueryParams = mapOf("token" to "abc"),
        isAvailable = true, areEventAlertsEnabled = false, isOnline = true, previewUrl = "",
        isOwner = true, isFullAccess = true, isAudioGranted = true, isArchiveGranted = true, hasPremium = false,
        platform = CameraPlatform.Embedded, appVersion = null, serialNumber = null, firmwareVersion = null,
        cameraModel = null, archiveLengthDays = 7, localStorageUrl = null,
    )

    @Test
    fun `the playlist path is appended to the archive url as two segments`() {
        // The data source returns the camera only for getCamera, so the use case gets the camera
        // by id.
        val useCase = GetArchivePlaylistUrlUseCase(fakeByName<CameraDataSource> { if (it == "getCamera") camera else null })

        // The segments archive and index.m3u8 follow the camera path, and the token parameter is
        // added as the query string.
        assertEquals("https://archive.example.com/cam-1/archive/index.m3u8?token=abc", useCase("cam-1"))
    }
}

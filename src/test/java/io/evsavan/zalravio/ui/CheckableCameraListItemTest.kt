/*
 * Robolectric Compose test of a camera list item that is first shown without a repository and
 * reports the camera unavailable. It then checks that the message goes away once the same camera
 * is passed again with a repository that is already streaming.
 */
package io.evsavan.zalravio.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.room.Room
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.initGlideWithoutAppModule
import io.evsavan.zalravio.remoteCameraRepository
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CheckableCameraListItemTest {
    /**
     * Order 0 wraps the compose rule of order 1, so this rule's setup runs before that rule's and
     * its teardown runs after.
     */
    @get:Rule(order = 0)
    val hostActivity = composeHostActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun streamingCameraWhoseRepositoryArrivesLaterIsShownAvailable() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        val repository = remoteCameraRepository("cam", db)
        initGlideWithoutAppModule(RuntimeEnvironment.getApplication())
        // Holding the camera in Compose state makes the reassignment below recompose the item.
        var camera by mutableStateOf(CameraUi("cam"))
        compose.setContent { ZalravioTheme { CheckableCameraListItem(camera) } }
        compose.onNodeWithText("Camera unavailable").assertExists()

        // The stream state is set before the camera is replaced, so the item recomposes with a
        // repository that is already streaming.
        repository.remoteCameraStateFlow.value = RemoteCameraRepository.State(isStreaming = true)
        camera = CameraUi("cam", camRepo = repository)

        compose.onNodeWithText("Camera unavailable").assertDoesNotExist()
    }
}

/*
 * Robolectric tests that run MonitorMqttRepositoryImpl against the MQTT broker of CloudStandIn on
 * 127.0.0.1. The camera side is either a raw HiveMQ client or a CameraStandIn. Each test connects
 * the repository through credentials that point at that broker. It then polls with until, which
 * advances the main looper and waits in real time, and stops camera and cloud in finally.
 */
package io.evsavan.zalravio.cameraControls.data

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import cloudstandin.CameraStandIn
import cloudstandin.CloudStandIn
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.cameras.data.source.CameraDataSourceImpl
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.records.domain.model.GetRecordsPayload
import io.evsavan.zalravio.start.data.models.MqttAuthResponse
import io.evsavan.zalravio.start.domain.model.TokenSet
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import java.time.Duration
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Camera controls over MQTT 5 through the stand-in's broker: the app asks a camera for its features, the camera answers. */
@RunWith(RobolectricTestRunner::class)
class MonitorMqttRepositoryImplTest {

    /**
     * Fixed device answers. The saved device id is "phone-1".
     */
    private val device = object : IDeviceRepository {
        override fun generateUUID() = "uuid"
        override fun getSavedDeviceId() = "phone-1"
        override fun recreateDeviceId() = Unit
        override fun buildType() = ""
        override fun getDeviceName() = "Robo"
        override fun getDeviceToken() = ""
    }

    /** Hands out what the stand-in's mqtt/auth answers: its host and port, the user and a password. */
    private fun auth(port: Int) = object : AuthRepository {
        override suspend fun getMqttCredentials() = Result.success(MqttAuthResponse("127.0.0.1", port, "user-1", "secret"))
        override suspend fun requestOtp(email: String, locale: String) = TODO()
        override suspend fun confirmEmailWithOtp(otp: String): Result<TokenSet> = TODO()
        override fun saveToken(tokenSet: TokenSet) = TODO()
        override fun getLoginProcessEmail() = TODO()
        override fun deleteAccount() = TODO()
        override fun refreshToken(): Result<TokenSet> = TODO()
    }

    @Test
    fun requestCameraControls_reachesTheCamera_andItsAnswerMarksItOnline() {
        val cloud = CloudStandIn.start()
        // A blocking HiveMQ client plays the camera under the identifier "camera-1".
        val camera = Mqtt5Client.builder().identifier("camera-1").serverHost("127.0.0.1").serverPort(cloud.mqttPort).buildBlocking()
        try {
            camera.connect()
            // Answers each features request for "dev-1" with "{}" on the request's response topic.
            // join() waits for the subscription to be acknowledged, so a request sent afterwards
            // is not missed.
            camera.toAsync().subscribeWith().topicFilter(MqttTopics.getCameraRefreshTopic(MqttTopics.FEATURES)("dev-1"))
                .callback { ask -> camera.toAsync().publishWith().topic(ask.responseTopic.get()).payload("{}".toByteArray()).send() }
                .send().join()
            val controls = CameraControlsDataSourceImpl()
            // The same controls data source is read in the final assertion.
            val repository = MonitorMqttRepositoryImpl(device, auth(cloud.mqttPort), CameraDataSourceImpl(), CameraControlsResponseHandler(controls))

            repository.connectClient()
            // Listeners are refreshed only after the client reports Connected.
            assertTrue(until { repository.clientConnectionStatus.value == MqttClientConnectionStatus.Connected })
            repository.refreshCameraListeners(persistentListOf(camera("dev-1")))
            // Any error passed to the callback is raised with error(message).
            repository.requestCameraControls("dev-1") { _, message -> error(message) }
            // The camera's reply must turn its MQTT status flow for "dev-1" true.
            assertTrue(until { controls.getCameraMqttStatusFlow("dev-1").value })
        } finally {
            // The camera client disconnects before the broker stops.
            camera.disconnect()
            cloud.stop()
        }
    }

    /** The camera list comes before the client connects (as after sign-in): once connected, the repository still listens to the camera. */
    @Test
    fun camerasListedBeforeTheClientConnects_areListenedToOnceConnected() {
        val cloud = CloudStandIn.start()
        val camera = CameraStandIn("dev-1", "SN1", cloud.mqttPort).start() // its retained status says online
        try {
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
            // The camera list exists before the repository and its client do.
            val cameras = CameraDataSourceImpl().apply { setCameraList(persistentListOf(camera("dev-1"))) }
            val controls = CameraControlsDataSourceImpl()
            val repository = MonitorMqttRepositoryImpl(device, auth(cloud.mqttPort), cameras, CameraControlsResponseHandler(controls))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list is handled while no client exists

            repository.connectClient()
            // The test does not wait for Connected. The status turning true shows the camera was
            // subscribed to after connecting.
            assertTrue(until { controls.getCameraMqttStatusFlow("dev-1").value })
        } finally {
            camera.stop()
            cloud.stop()
        }
    }

    /** A page of the SD card's videos: the camera answers the request with the video it holds. */
    @Test
    fun requestVideosPage_asksTheCamera_andReturnsItsVideos() {
        val cloud = CloudStandIn.start()
        val camera = CameraStandIn("dev-1", "SN1", cloud.mqttPort).start()
        // One recording with a start date, a 60-second duration and a path.
        camera.videos.add(mapOf("startDate" to "2024-05-01T10:00:00Z", "durationSec" to 60, "path" to "/sd/1.mp4"))
        try {
            val repository = MonitorMqttRepositoryImpl(device, auth(cloud.mqttPort), CameraDataSourceImpl(), CameraControlsResponseHandler(CameraControlsDataSourceImpl()))
            repository.connectClient()
            assertTrue(until { repository.clientConnectionStatus.value == MqttClientConnectionStatus.Connected })
            val page = runBlocking {
                // The page spans Date(0) to now, which covers the recording's date. withTimeout
                // throws after 10,000 ms if no answer arrives.
                withTimeout(10_000) { repository.requestVideosPage("dev-1", GetRecordsPayload.forPage(Date(0), Date())) }
            }
            // A null videos list maps to null and fails the comparison.
            assertEquals(listOf("/sd/1.mp4"), page.videos?.map { it.path })
        } finally {
            camera.stop()
            cloud.stop()
        }
    }

    /**
     * Tries up to 100 rounds. Each round idles the main looper for 100 ms so posted work runs,
     * checks the condition, and then sleeps 100 ms of real time so network threads progress. It
     * returns false after about 10 s, which assertTrue turns into a failure.
     */
    private fun until(condition: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(100)
        }
        return false
    }

    /**
     * Builds a camera with the given deviceId, id "cam-1", online and available, on the Embedded
     * platform, with nulls, zero or empty strings elsewhere.
     */
    private fun camera(deviceId: String) = Camera(
        id = "cam-1", deviceId = deviceId, name = "Front door", archiveUrl = null, archiveApiUrl = null, archiveUrlQueryParams = null,
        isAvailable = true, areEventAlertsEnabled = false, isOnline = true, previewUrl = "", isOwner = true, isFullAccess = true,
        isAudioGranted = true, isArchiveGranted = true, hasPremium = false, platform = CameraPlatform.Embedded, appVersion = null,
        serialNumber = null, firmwareVersion = null, cameraModel = null, archiveLengthDays = 0, localStorageUrl = null,
    )
}

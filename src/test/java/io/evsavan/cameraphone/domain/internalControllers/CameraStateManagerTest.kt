/*
 * Runs a CameraController and a CameraStateManager under Robolectric against in-memory fakes and a
 * local RTSP server, and checks that a streaming-mode command stops a live stream. The test
 * registers a fake camera "0" and builds both objects. It then starts the stream to the local
 * server and waits for Streaming. Next it emits StreamingModeChanged("Disabled") through the MQTT
 * fake's command flow and expects NotStreaming. The finally block stops the manager, the stream
 * and the server in that order.
 */
package io.evsavan.cameraphone.domain.internalControllers

import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import androidx.test.core.app.ApplicationProvider
import io.evsavan.cameraphone.data.models.StreamingMode
import io.evsavan.cameraphone.data.repository.FakeLocalStorage
import io.evsavan.cameraphone.domain.models.CameraSettings
import io.evsavan.cameraphone.domain.models.ControlCommand
import io.evsavan.cameraphone.domain.models.DetectedEvent
import io.evsavan.cameraphone.domain.models.FeaturesDto
import io.evsavan.cameraphone.domain.models.LinkedCamera
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.cameraphone.domain.models.MqttCredentials
import io.evsavan.cameraphone.domain.models.StreamConfig
import io.evsavan.cameraphone.domain.models.StreamState
import io.evsavan.cameraphone.domain.models.VideoQuality
import io.evsavan.cameraphone.domain.repository.CameraphoneMqttRepository
import io.evsavan.cameraphone.domain.repository.RestApiRepository
import io.evsavan.cameraphone.domain.repository.SettingsRepository
import io.evsavan.cameraphone.data.models.LinkCameraRequest
import io.evsavan.cameraphone.data.models.StartCameraRequest
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraStateManagerTest {

    /**
     * No replay and no buffer: an emit with no collector returns at once and the value is lost, so
     * the command reaches the manager only if it already collects this flow when the test emits.
     */
    private val commands = MutableSharedFlow<ControlCommand>()

    private val mqtt = object : CameraphoneMqttRepository {
        override val controlCommandsFlow = commands
        override val clientConnectionStatus: StateFlow<MqttClientConnectionStatus> get() = TODO()
        override fun connectClient(mqttCredentials: MqttCredentials) {}
        override fun disconnectClient() {}
        override suspend fun publishSnapshot(snapshot: Bitmap) {}
        override suspend fun publishEventStart(event: DetectedEvent) {}
        override suspend fun publishEventEnd(event: DetectedEvent) {}
        override suspend fun publishSettings(settings: CameraSettings) {}
        override suspend fun <T> publishResponse(payload: T, topic: String, correlationData: String) {}
    }

    /**
     * Settings fake that keeps its state in a StateFlow, starting from a default CameraSettings.
     */
    private val settings = object : SettingsRepository {
        override val supportedFeatures: FeaturesDto get() = TODO()
        override val currentSettingsFlow = MutableStateFlow(CameraSettings())
        override fun updateCurrentSettings(block: (CameraSettings) -> CameraSettings) {
            // An update replaces the whole value with block applied to the current one, so
            // collectors see the new settings.
            currentSettingsFlow.value = block(currentSettingsFlow.value)
        }
    }

    /**
     * REST fake: getMqttCredentials succeeds with a loopback host on port 1883 and uses the device
     * id and token as the credentials; linkCamera and startCamera throw, and the archive calls do
     * nothing.
     */
    private val restApi = object : RestApiRepository {
        override suspend fun linkCamera(request: LinkCameraRequest): Result<LinkedCamera> = TODO()
        override suspend fun getMqttCredentials(deviceId: String, token: String) =
            Result.success(MqttCredentials("127.0.0.1", 1883, deviceId, token))
        override suspend fun startCamera(deviceId: String, request: StartCameraRequest): Result<StreamConfig> = TODO()
        override suspend fun startArchive(deviceId: String, deviceToken: String) {}
        override suspend fun stopArchive(deviceId: String, deviceToken: String) {}
    }

    /** Answers each RTSP request of a publishing handshake with 200. */
    private fun rtspIngest(): ServerSocket = ServerSocket(0, 5, InetAddress.getLoopbackAddress()).also { server ->
        thread(isDaemon = true) {
            // Closing the server makes accept throw; runCatching swallows that, so the accept loop
            // and its thread end quietly.
            runCatching {
                while (true) {
                    // Each connection gets its own daemon thread, so one client's handshake never
                    // blocks further accepts and no thread keeps the JVM alive.
                    val socket = server.accept()
                    thread(isDaemon = true) {
                        runCatching {
                            val reader = socket.getInputStream().bufferedReader()
                            while (true) {
                                // Reset for each request, so a reply never carries the CSeq of an
                                // earlier one.
                                var cseq = ""
                                while (true) {
                                    // A null line means the client closed the connection;
                                    // returning ends this connection's thread.
                                    val line = reader.readLine() ?: return@runCatching
                                    // An empty line ends a request's headers, so the reply goes
                                    // out only after a whole request has arrived.
                                    if (line.isEmpty()) break
                                    if (line.startsWith("CSeq:")) cseq = line
                                }
                                // Echoes the request's CSeq line so the client can pair the reply
                                // with its request, e.g. "CSeq: 3" gives "RTSP/1.0 200 OK\r\nCSeq:
                                // 3\r\n\r\n".
                                socket.getOutputStream().write("RTSP/1.0 200 OK\r\n$cseq\r\n\r\n".toByteArray())
                            }
                        }
                    }
                }
            }
        }
    }

    @Test
    fun aStreamingModeChangedToDisabledStopsTheStream() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Without a camera in the shadow CameraManager, the controller has no camera to open.
        shadowOf(context.getSystemService(CameraManager::class.java))
            .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val ingest = rtspIngest()
        val controller = CameraController(settings, context)
        val manager = CameraStateManager(
            mqtt, settings, FakeLocalStorage("device1", "token1"), restApi, controller, AudioPlayController()
        )
        try {
            // The URL points at the local server's free port; the mode is ContinuousArchive with
            // SD quality only.
            manager.start(
                StreamConfig("rtsp://127.0.0.1:${ingest.localPort}/live/1", StreamingMode.ContinuousArchive, listOf(VideoQuality.SD))
            )
            // first suspends until the state flow shows Streaming; withTimeout fails the test
            // after 10 s.
            withTimeout(10_000) { controller.streamState.first { it == StreamState.Streaming } }

            commands.emit(ControlCommand.StreamingModeChanged("Disabled"))

            // The stop must show within 5 s of the command.
            withTimeout(5_000) { controller.streamState.first { it == StreamState.NotStreaming } }
        } finally {
            // Runs even when a wait times out, so the stream and the server socket never outlive
            // the test.
            manager.stop()
            controller.finishStream()
            ingest.close()
        }
        // Makes runBlocking return Unit, so JUnit sees a void test method rather than the try
        // expression's value.
        Unit
    }
}

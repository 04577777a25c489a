/*
 * Switches the camera from video streaming to barcode scanning and back. execute() waits for
 * camera initialization if needed, stops and unbinds any running stream, and remembers that it
 * did, then binds the scanner. cancel() cancels that coroutine and unbinds the scanner. It rebinds
 * and restarts the stream only if one had been running.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import androidx.concurrent.futures.await
import io.evsavan.videos.presentation.features.cameraphone.components.camera.CameraComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DetectQrCodeCommand : AbstractSessionCommand(), Cancelable, CoroutineScope {

    private val camera: CameraComponent by componentResolver()

    private val job = Job()

    /**
     * Main.immediate starts launch bodies at once when already on the main thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + job

    private var isStreamingActive = false

    override fun execute() {
        launch {
            if (!camera.isInitialized()) {
                camera.initializeFuture().await()
            }
            // A missing stream counts as not streaming.
            isStreamingActive = camera.stream()?.isStreamingInProgress() ?: false
            if (isStreamingActive) {
                camera.stream()?.stopRecording()
                camera.unbindStream()
            }
            camera.bindBarcodeScanner()
        }
    }

    override fun cancel() {
        job.cancel()
        camera.unbindBarcodeScanner()
        if (isStreamingActive) {
            camera.bindStream()
            camera.stream()?.startRecording()
        }
    }
}

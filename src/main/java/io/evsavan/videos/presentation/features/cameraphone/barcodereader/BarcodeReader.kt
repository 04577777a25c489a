/*
 * Scans frames for QR codes with an ML Kit scanner and publishes each decoded raw value as the
 * value of a string state flow. Frames come from a CameraX ImageAnalysis use case, which
 * useCaseInstance creates lazily. The analyzer is attached only when enableDetection runs after
 * that use case exists. Every scan result ends in processIncomingBarcode. The flow is reset to an
 * empty string on enable and on disable, so an empty value means no code has been seen since the
 * last switch.
 */
package io.evsavan.videos.presentation.features.cameraphone.barcodereader

import android.annotation.SuppressLint
import android.util.Size
import androidx.annotation.VisibleForTesting
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class BarcodeReader(private val analyzerExecutor: Executor) {
    /**
     * Accepts a coroutine dispatcher, so analysis callbacks run on that dispatcher's threads.
     */
    constructor(dispatcher: CoroutineDispatcher) : this(dispatcher.asExecutor())

    private var useCase: ImageAnalysis? = null
    private val scanner = prepareScanner()
    private val analyzerInstance = createImageAnalyzer(scanner)

    /**
     * A StateFlow drops a value equal to its current one. Scanning the same code twice in a row
     * therefore emits once, until enable or disable resets the value to empty.
     */
    private val barcodeEventFlow = MutableStateFlow<String>("")

    fun eventFlow(): StateFlow<String> = barcodeEventFlow

    private val isDetectionEnabled = AtomicBoolean(false)

    fun isDetectionEnabled(): Boolean {
        return isDetectionEnabled.get()
    }

    fun enableDetection() {
        barcodeEventFlow.value = ""
        useCase?.setAnalyzer(analyzerExecutor, analyzerInstance)
        isDetectionEnabled.set(true)
    }

    fun disableDetection() {
        useCase?.clearAnalyzer()
        barcodeEventFlow.value = ""
        isDetectionEnabled.set(false)
    }

    private val useCaseLock = Any()

    fun useCaseInstance(): UseCase {
        // The lock stops two concurrent first calls from building two use cases. Every later call
        // returns the same instance, with its 640x480 resolution cap.
        synchronized(useCaseLock) {
            if (useCase == null) {
                useCase = ImageAnalysis.Builder()
                    .setMaxResolution(Size(640, 480))
                    .build()
            }
        }
        return useCase!!
    }

    /**
     * Skips the detection switch: frames pushed here are scanned even while detection is disabled.
     */
    fun analyzeRawFrame(
        frame: ByteBuffer,
        width: Int,
        height: Int,
        rotationDegrees: Int,
        outputFormat: Int
    ) {
        val image = InputImage.fromByteBuffer(
            frame,
            width,
            height,
            rotationDegrees,
            outputFormat
        )
        requestScannerProcess(image)
    }

    fun analyzeRawFrame(
        frame: ByteArray,
        width: Int,
        height: Int,
        rotationDegrees: Int,
        outputFormat: Int
    ) {
        val image = InputImage.fromByteArray(
            frame,
            width,
            height,
            rotationDegrees,
            outputFormat
        )
        requestScannerProcess(image)
    }

    /**
     * Frames pushed through this path are not closed here. A failure is only printed and leaves
     * the flow unchanged.
     */
    private fun requestScannerProcess(image: InputImage) {
        scanner.process(image)
            .addOnSuccessListener { barcodes -> processIncomingBarcode(barcodes) }
            .addOnFailureListener { it.printStackTrace() }
    }

    private fun createImageAnalyzer(scanner: BarcodeScanner) : ImageAnalysis.Analyzer {
        return object : ImageAnalysis.Analyzer {
            @SuppressLint("UnsafeOptInUsageError")
            override fun analyze(proxy: ImageProxy) {
                val mediaImage = proxy.image ?: return
                val image = InputImage.fromMediaImage(mediaImage, proxy.imageInfo.rotationDegrees)

                scanner.process(image)
                    .addOnSuccessListener { barcodes -> processIncomingBarcode(barcodes) }
                    .addOnFailureListener { it.printStackTrace() }
                    .addOnCompleteListener { proxy.close() }
            }
        }
    }

    private fun prepareScanner(): BarcodeScanner {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()

        return BarcodeScanning.getClient(options)
    }

    @VisibleForTesting
    internal fun processIncomingBarcode(barcodes: List<Barcode>) {
        // Barcodes with no raw value are dropped. If one frame holds several codes, each is
        // logged, but only the last one stays as the flow value.
        val incomingBarcodes = barcodes.mapNotNull { it.rawValue }
        incomingBarcodes.forEach {
            Timber.d("Incoming barcode ($it)")
            barcodeEventFlow.value = it
        }
    }
}

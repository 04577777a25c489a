/*
 * Wraps a CameraX ProcessCameraProvider behind ICamera and binds up to two Preview use cases for
 * one chosen camera. One Preview renders into a caller's SurfaceTexture; the other feeds a YUV
 * ImageReader whose frames go to an IFrameProcessor. Until reconfigure(cameraId, size, frameRate)
 * stores a configuration, the setters only record targets; after that, each setter rebinds
 * everything on the main thread through the private reconfigure. The object is its own
 * LifecycleOwner, held at STARTED, so a binding stays live until release unbinds it. Camera state
 * is observed: critical errors trigger release, and each state is posted to the callback on
 * callbackHandler.
 */
package io.evsavan.videos.avprocessing

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.ImageReader
import android.media.ImageReader.OnImageAvailableListener
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import kotlin.math.max
import kotlin.math.min

/**
 * The class is designed to manage the CameraX API.
 */
class CameraX(
        private val cameraProvider: ProcessCameraProvider,
        private val cameraManager: CameraManager,
        private val cameraStateCallback: CameraStateCallback,
        private val callbackHandler: Handler
): ICamera, LifecycleOwner {
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    /**
     * createUnsafe skips the main-thread checks of a normal registry; the state is set once in
     * init and never moved on.
     */
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry.createUnsafe(this)

    /**
     * Non-null only between a successful bindToLifecycle and the next release.
     */
    private var camerax: Camera? = null
    /**
     * Null until the first configure call and again after release; every setter branches on it to
     * decide between storing a value and rebinding.
     */
    private var cameraConfiguration: Configuration? = null

    /**
     * The requested torch state, kept even when unbound so that the next bind applies it.
     */
    private var isTorchEnabledIfSupported: Boolean = false
    private var isNightModeEnabledIfSupported: Boolean = false

    private var surfaceTexture: SurfaceTexture? = null
    private var frameProcessor: IFrameProcessor? = null
    private var frameProcessorHandler: Handler? = null
    private var frameProcessorImageReader: ImageReader? = null
    /**
     * Counts only frames where acquireLatestImage threw IllegalStateException; nothing in this
     * class resets it.
     */
    private var frameProcessorDroppedFrameCounter: Long = 0

    /**
     * Enumeration failure leaves an empty list, which getCamerasInfo() retries; the public
     * reconfigure reads this field directly, so a retry only happens if getCamerasInfo() is called
     * first.
     */
    private var camerasInfo: List<Nagib.CameraInfo> =
        try {
            getCamerasInfo(cameraManager)
        } catch (e: Exception) {
            emptyList()
        }

    init {
        // CameraX opens a bound camera only while its lifecycle is at least STARTED, so binding to
        // this owner starts streaming at once.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * An empty list is never treated as final: each call on an empty cache queries CameraManager
     * again.
     */
    override fun getCamerasInfo(): List<Nagib.CameraInfo> {
        if(camerasInfo.isEmpty()) {
            camerasInfo = try {
                getCamerasInfo(cameraManager)
            } catch (e: Exception) {
                emptyList()
            }
        }

        return camerasInfo
    }

    override fun getCameraInfo(): Nagib.CameraInfo? {
        return cameraConfiguration?.cameraInfo
    }

    /**
     * Applied at once only when bound to a camera with a flash unit; the stored value is reapplied
     * after every later bind.
     */
    override fun setIsTorchEnabledIfSupported(newVal: Boolean) {
        camerax?.let { camerax ->
            if(camerax.cameraInfo.hasFlashUnit()) {
                camerax.cameraControl.enableTorch(newVal)
            }
        }

        isTorchEnabledIfSupported = newVal
    }

    override fun isTorchEnabledIfSupported() : Boolean {
        return isTorchEnabledIfSupported
    }

    /**
     * Reads the torch state CameraX reports, so it can differ from the requested flag; an unset
     * LiveData value compares unequal to ON and gives false.
     */
    override fun isTorchActive() : Boolean {
        camerax?.let { camerax ->
            if(camerax.cameraInfo.hasFlashUnit()) {
                return camerax.cameraInfo.torchState.value == TorchState.ON
            }
        }

        return false
    }

    /**
     * When configured, the new flag reaches the field through reconfigure, which may skip
     * rebinding; otherwise it is only stored.
     */
    override fun setIsNightModeEnabledIfSupported(newVal: Boolean) {
        if(cameraConfiguration != null) {
            runOnMainThread {
                reconfigure(cameraConfiguration!!, newVal, surfaceTexture, frameProcessor, frameProcessorHandler)
            }
        } else {
            isNightModeEnabledIfSupported = newVal
        }
    }

    override fun isNightModeEnabledIfSupported() : Boolean {
        return isNightModeEnabledIfSupported
    }

    /**
     * True only when night mode is requested, a camera is bound and the configured camera reports
     * the exposure and sensitivity ranges needed.
     */
    override fun isNightModeActive() : Boolean {
        return isNightModeEnabledIfSupported &&
                camerax != null &&
                cameraConfiguration!!.cameraInfo.isNightModeSupported
    }

    override fun getFrameProcessor(): IFrameProcessor? {
        return frameProcessor
    }

    override fun getSurfaceTexture(): SurfaceTexture? {
        return surfaceTexture
    }

    /**
     * The lookup runs on the caller's thread, so an unknown id throws before anything is released;
     * current targets and the night flag carry over.
     */
    override fun reconfigure(cameraId: String, size: Size, frameRate: Int) {
        val newInfo = camerasInfo.filter { it.id == cameraId }.firstOrNull()
                ?: throw Exception("Camera $cameraId not found")

        runOnMainThread {
            reconfigure(
                Configuration(
                    newInfo,
                    size,
                    frameRate
                ),
                isNightModeEnabledIfSupported,
                surfaceTexture,
                frameProcessor,
                frameProcessorHandler
            )
        }
    }

    /**
     * release clears the configuration as well, so afterwards setters only store targets until a
     * camera is configured again.
     */
    override fun resetConfiguration() {
        cameraConfiguration = null
        release()
    }

    /**
     * The handler is built on the caller's Looper, so frames are delivered on the calling thread;
     * a caller without a Looper fails on the non-null assertion.
     */
    override fun setFrameProcessor(newVal: IFrameProcessor?) {
        val newHandler = if (newVal == null) null else Handler(Looper.myLooper()!!)

        if(cameraConfiguration != null) {
            runOnMainThread {
                reconfigure(cameraConfiguration!!, isNightModeEnabledIfSupported, surfaceTexture, newVal, newHandler)
            }
        } else {
            frameProcessor = newVal
            frameProcessorHandler = newHandler
        }
    }

    /**
     * Passing null drops the preview use case on the next rebind.
     */
    override fun setSurfaceTexture(newVal: SurfaceTexture?) {
        if(cameraConfiguration != null) {
            runOnMainThread {
                reconfigure(cameraConfiguration!!, isNightModeEnabledIfSupported, newVal, frameProcessor, frameProcessorHandler)
            }
        } else {
            surfaceTexture = newVal
        }
    }

    /**
     * Changing both targets in one call costs one rebind instead of two.
     */
    override fun setTargets(newFrameProcessor: IFrameProcessor?, newSurfaceTexture: SurfaceTexture?) {
        val newFrameProcessorHandler = if (newFrameProcessor == null) null else Handler(Looper.myLooper()!!)

        if(cameraConfiguration != null) {
            runOnMainThread {
                reconfigure(cameraConfiguration!!, isNightModeEnabledIfSupported, newSurfaceTexture, newFrameProcessor, newFrameProcessorHandler)
            }
        } else {
            surfaceTexture = newSurfaceTexture
            frameProcessor = newFrameProcessor
            frameProcessorHandler = newFrameProcessorHandler
        }
    }

    /**
     * Must run on the main thread, as every caller arranges through runOnMainThread. Either keeps
     * the current binding or releases it and binds anew; the fields are updated only after a
     * successful bind, so on failure the previous targets stay recorded while the configuration is
     * left null.
     */
    private fun reconfigure(
            newConfiguration: Configuration,
            newIsNightModeEnabledIfSupported: Boolean,
            newTexture: SurfaceTexture?,
            newProcessor: IFrameProcessor?,
            newProcessorHandler: Handler?
    ) {
        // Nothing that affects the binding has changed, so the current binding is kept
        val isResetHack = cameraConfiguration != null &&
                newConfiguration.cameraInfo.id == cameraConfiguration!!.cameraInfo.id &&
                newConfiguration.size == cameraConfiguration!!.size &&
                newConfiguration.frameRate == cameraConfiguration!!.frameRate &&
                newProcessor == frameProcessor &&
                newTexture == surfaceTexture &&
                (newIsNightModeEnabledIfSupported == isNightModeEnabledIfSupported ||
                        newIsNightModeEnabledIfSupported && !newConfiguration.cameraInfo.isNightModeSupported)

        // Example: turning night mode on for a camera whose isNightModeSupported is false changes
        // no capture option, so the flag is stored and the binding kept.
        if(isResetHack) {
            isNightModeEnabledIfSupported = newIsNightModeEnabledIfSupported
            return
        }

        // Unbinding first frees the camera and drops the old image reader before new use cases are
        // created.
        release()

        // With neither target, nothing is bound, but the configuration is still stored so that a
        // later setter triggers a bind.
        if(newTexture != null || newProcessor != null) {
            try {
                val useCasesGroupBuilder = UseCaseGroup.Builder()

                newTexture?.let {
                    useCasesGroupBuilder.addUseCase(
                        createPreviewUseCase(
                            newConfiguration.cameraInfo,
                            Surface(newTexture),
                            newConfiguration.size,
                            newConfiguration.frameRate,
                            newIsNightModeEnabledIfSupported,
                            Executors.newSingleThreadExecutor(),
                            cameraManager
                        )
                    )
                }

                newProcessor?.let {
                    // Up to four images may be held at once; acquireLatestImage in the listener
                    // discards older ones.
                    frameProcessorImageReader = ImageReader.newInstance(
                        newConfiguration.size.width,
                        newConfiguration.size.height,
                        ImageFormat.YUV_420_888,
                        4
                    )
                    // Image callbacks run on the frame processor's Looper, the same thread that
                    // calls process.
                    frameProcessorImageReader!!.setOnImageAvailableListener(
                        frameProcessorImageAvailableListener, newProcessorHandler
                    )

                    // The non-null assertion holds because each setter creates or keeps a handler
                    // whenever a processor is set.
                    val executor = Executor { runnable -> newProcessorHandler!!.post(runnable) }

                    useCasesGroupBuilder.addUseCase(
                        createPreviewUseCase(
                            newConfiguration.cameraInfo,
                            frameProcessorImageReader!!.surface,
                            newConfiguration.size,
                            newConfiguration.frameRate,
                            newIsNightModeEnabledIfSupported,
                            executor,
                            cameraManager
                        )
                    )
                }

                // Narrows CameraX's cameras to the one whose Camera2 id equals the configured id.
                val cameraSelector = CameraSelector.Builder().addCameraFilter { cameraList ->
                    cameraList.filter {
                        val camera2Info = Camera2CameraInfo.from(it)
                        camera2Info.cameraId == newConfiguration.cameraInfo.id
                    }
                }.build()

                // Both previews are bound as one group, so they share one camera session.
                camerax = cameraProvider.bindToLifecycle(this, cameraSelector, useCasesGroupBuilder.build())

                if(camerax!!.cameraInfo.hasFlashUnit()) {
                    camerax!!.cameraControl.enableTorch(isTorchEnabledIfSupported)
                }

                // The observer is removed in release; it receives the current state first and then
                // each change.
                camerax!!.cameraInfo.cameraState.observe(this, cameraStateObserver)
            } catch (e: Exception) {
                e.printStackTrace()
                release()
                throw e
            }
        }

        // Reached both after a successful bind and when no target was given.
        cameraConfiguration = newConfiguration
        isNightModeEnabledIfSupported = newIsNightModeEnabledIfSupported
        surfaceTexture = newTexture
        frameProcessor = newProcessor
        frameProcessorHandler = newProcessorHandler
    }

    private data class Configuration(
            val cameraInfo: Nagib.CameraInfo,
            val size: Size,
            val frameRate: Int
    )

    companion object {
        /**
         * Posts the callable to the main Looper and blocks the caller until it finishes,
         * unwrapping ExecutionException so the original exception reaches the caller; on the main
         * thread it runs inline, since blocking there on the main queue would never return.
         */
        private fun <T> runOnMainThread(callable: Callable<T>): T {
            return if(Looper.getMainLooper().thread != Thread.currentThread()) {
                val futureTask = FutureTask(callable)
                Handler(Looper.getMainLooper()).post(futureTask)

                try {
                    futureTask.get()
                } catch (e: ExecutionException) {
                    throw e.cause ?: e
                }
            } else {
                callable.call()
            }
        }

        /**
         * Cameras with no stream configuration map, or facing neither front nor back, are skipped.
         * Sizes are YUV_420_888 output sizes, the format the ImageReader uses. Night mode counts
         * as available when both exposure-time and sensitivity ranges are reported.
         */
        private fun getCamerasInfo(cameraManager: CameraManager): List<Nagib.CameraInfo> {
            val camerasInfo = mutableListOf<Nagib.CameraInfo>()

            for (cameraId in cameraManager.cameraIdList) {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)

                val streamConfigurationMap: StreamConfigurationMap =
                    cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        ?: continue

                val sizes =
                    streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888).toList()

                val lensFacingCameraCharacteristics =
                    when (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) {
                        CameraCharacteristics.LENS_FACING_FRONT -> Nagib.CameraLensFacing.FrontLensFacing
                        CameraCharacteristics.LENS_FACING_BACK -> Nagib.CameraLensFacing.BackLensFacing
                        else -> continue
                    }

                val isFlashAvailableCameraCharacteristics =
                    cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

                val exposureTimeRange =
                    cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
                val sensitivityRange =
                    cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
                val isNightModeAvailable = exposureTimeRange != null && sensitivityRange != null

                camerasInfo.add(
                    Nagib.CameraInfo(
                        cameraId,
                        lensFacingCameraCharacteristics,
                        isNightModeAvailable,
                        isFlashAvailableCameraCharacteristics,
                        sizes
                    )
                )
            }

            return camerasInfo
        }

        /**
         * Builds a Preview that streams into the given surface with the requested resolution,
         * frame-rate range and, optionally, manual night exposure.
         */
        private fun createPreviewUseCase(
                cameraInfo: Nagib.CameraInfo,
                surface: Surface,
                size: Size,
                frameRate: Int,
                isNightModeEnabledIfSupported: Boolean,
                executor: Executor,
                cameraManager: CameraManager
        ): Preview {
            // The surface is handed over as is; the empty result listener means nothing is done
            // when CameraX stops using it.
            val surfaceProvider = Preview.SurfaceProvider { request ->
                request.provideSurface(surface, executor) { }
            }

            // Example: a configured Size(1920, 1080) is requested as Size(1080, 1920).
            val builder = Preview.Builder()
                .setTargetRotation(Surface.ROTATION_0)
                // width and height are swapped for ROTATION_0
                .setTargetResolution(Size(size.height, size.width))
            val camera2Builder = Camera2Interop.Extender(builder)
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraInfo.id)

            val availableFpsRanges = cameraCharacteristics.get(
                CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES
            )
            // Picks the first device range containing frameRate. Ranges whose lower bound exceeds
            // 1000 are compared against frameRate times 1000: with 30 fps, [15000, 30000] matches
            // because 30000 lies inside it, and [15, 30] matches directly. Device order decides,
            // so [15, 30] can be chosen over [30, 30].
            val selectedTargetFpsRange = availableFpsRanges?.let { availableFpsRanges ->
                availableFpsRanges.find { fpsRange ->
                    if (fpsRange.lower > 1000) {
                        val frameRateWithDenominator = frameRate * 1000
                        if (frameRateWithDenominator < fpsRange.lower) return@find false
                        if (frameRateWithDenominator > fpsRange.upper) return@find false
                    } else {
                        if (frameRate < fpsRange.lower) return@find false
                        if (frameRate > fpsRange.upper) return@find false
                    }

                    return@find true
                }
            }
            // With no matching range, no AE target FPS option is set and CameraX keeps its
            // default.
            selectedTargetFpsRange?.let {
                camera2Builder.setCaptureRequestOption(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    it
                )
            }

            val exposureTimeRange =
                cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
            val sensitivityRange =
                cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)

            // Night mode turns auto-exposure off and sets a fixed exposure of 300000000 ns (0.3
            // s), clamped into the sensor range, at maximum sensitivity. Example: range [10000,
            // 100000000] gives min(max(10000, 300000000), 100000000) = 100000000.
            if(isNightModeEnabledIfSupported && exposureTimeRange != null && sensitivityRange != null) {
                val nightExposureTime = min(
                    max(exposureTimeRange.lower, 300000000L),
                    exposureTimeRange.upper
                )

                camera2Builder
                    .setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
                    .setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, nightExposureTime)
                    .setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, sensitivityRange.upper)
            }

            val preview = builder.build()
            // CameraX calls the surface provider on this executor.
            preview.setSurfaceProvider(executor, surfaceProvider)

            return preview
        }

        /**
         * Produces log text only; unknown codes fall through to a generic message.
         */
        private fun cameraErrorMessage(code: Int) : String =
                when(code) {
                    CameraState.ERROR_MAX_CAMERAS_IN_USE ->
                        "Close another open camera in the app, or ask the user to close another camera app that's using the camera."
                    CameraState.ERROR_CAMERA_IN_USE ->
                        "Close the camera, or ask the user to close another camera app that is using the camera."
                    CameraState.ERROR_OTHER_RECOVERABLE_ERROR ->
                        "Recoverable error"
                    CameraState.ERROR_STREAM_CONFIG ->
                        "Make sure you set up your use cases correctly."
                    CameraState.ERROR_CAMERA_DISABLED ->
                        "Ask the user to enable the device's cameras."
                    CameraState.ERROR_CAMERA_FATAL_ERROR ->
                        "Ask the user to reboot the device to restore camera function."
                    CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED ->
                        "Ask the user to disable \"Do Not Disturb\" mode, then open the camera again."
                    else -> "Unknown camera error"
                }
    }

    /**
     * Runs on the frame processor's Looper. Only the newest image is taken; an
     * IllegalStateException from the reader counts as a dropped frame. The timestamp is
     * System.nanoTime at delivery, not the sensor timestamp. The image is closed in finally even
     * if process throws, so a processor must not keep it after returning.
     */
    private val frameProcessorImageAvailableListener = OnImageAvailableListener { imageReader ->
        val image = try {
            imageReader?.acquireLatestImage() ?: return@OnImageAvailableListener
        } catch (e: IllegalStateException) {
            Log.e("CameraXVideoCapturing", "Drop image", e)
            frameProcessorDroppedFrameCounter++
            return@OnImageAvailableListener
        }

        try {
            frameProcessor?.process(FrameImageWrapper(image, System.nanoTime()))
        } catch (e: Exception) {
            Log.e("CameraXVideoCapturing", "Couldn't processor frame", e)
        } finally {
            image.close()
        }
    }

    /**
     * Each state is posted to the callback, including one carrying a critical error that has just
     * caused release.
     */
    private val cameraStateObserver = Observer<CameraState> {
        it.error?.let { cameraStateError ->
            val isCriticalError = cameraStateError.type == CameraState.ErrorType.CRITICAL
            val code = cameraStateError.code

            Log.e(
                "CameraXVideoCapturing",
                "CameraX error: isCritical $isCriticalError code $code message ${cameraErrorMessage(code)}"
            )

            if(isCriticalError) {
                release()
            }
        }

        callbackHandler.post {
            cameraStateCallback.stateChanged(it)
        }
    }

    /**
     * unbindAll unbinds every use case bound through this process-wide provider, not only these.
     * The targets and flags are kept, so a later configure call reuses them.
     */
    override fun release() {
        cameraProvider.unbindAll()
        camerax?.cameraInfo?.cameraState?.removeObservers(this)
        camerax = null
        cameraConfiguration = null
        frameProcessorImageReader = null
    }

    /**
     * Running total since construction.
     */
    override fun getDroppedVideoFrameCounter(): Long {
        return frameProcessorDroppedFrameCounter
    }
}

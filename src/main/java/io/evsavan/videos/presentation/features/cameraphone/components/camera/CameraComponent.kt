/*
 * Wraps CameraX so that a single lifecycle owner drives preview, barcode analysis and a streaming
 * capture use case, all on one camera selector. initializeFuture must complete first, because it
 * sets the camera provider and the active camera. Before that, every bind call does nothing, since
 * bindUseCases skips a null provider. Each successful bind refreshes activeCamera and the cached
 * ComponentCameraInfo, and these drive resolution choice, the legacy preview cap and the torch.
 * The stream follows the order createStream, bindStream or startStream, then unbindStream or
 * destroyStream. Failures are reported through postComponentError.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.util.Size

import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraX
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.cameraphone.AudioVideoCapture
import io.evsavan.videos.presentation.features.cameraphone.AudioVideoCaptureBuilder
import io.evsavan.videos.presentation.features.cameraphone.audio.StreamAudioMuteState
import io.evsavan.videos.presentation.features.cameraphone.barcodereader.BarcodeReader
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.features.cameraphone.components.wrapCommon
import io.evsavan.videos.presentation.features.cameraphone.components.wrapFatal
import io.evsavan.videos.presentation.features.cameraphone.components.camera.availability.AndroidCameraApiImpl
import io.evsavan.videos.presentation.features.cameraphone.components.camera.availability.CameraAvailabilityChecker
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionDetectionComponent
import io.evsavan.videos.presentation.features.cameraphone.errors.CameraDoesntExistException
import io.evsavan.videos.presentation.features.cameraphone.service.StreamingConfig
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameraPhoneHdUnavailableEvent
import io.evsavan.videos.presentation.utils.extensions.toResolution
import io.evsavan.videos.presentation.utils.extensions.toResolutionList
import io.evsavan.videos.presentation.utils.extensions.toSize

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers

import timber.log.Timber

class CameraComponent(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val streamAudioMuteState: StreamAudioMuteState,
    private val motionDetectionComponent: MotionDetectionComponent?,
) : BaseComponent() {
    /**
     * Null until initialization resolves a camera, then replaced by the camera each
     * bindToLifecycle returns; the torch and the legacy preview check read it.
     */
    private var activeCamera: Camera? = null
    /**
     * Consumers treat a null value as having no supported resolutions and no camera id.
     */
    internal var activeCameraInfo: ComponentCameraInfo? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var stream: AudioVideoCapture? = null
    /**
     * The initialization check and every bindToLifecycle call use this selector, so all use cases
     * share the same camera.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    private var barcodeAnalyzer: BarcodeReader = BarcodeReader(Dispatchers.IO)

    private val androidCameraApi = AndroidCameraApiImpl(context = context)
    private val cameraAvailabilityChecker = CameraAvailabilityChecker(androidCameraApi)
    private val streamNearestResolutionSelector =
        StreamNearestResolutionSelectorImpl()

    /**
     * Starts as an already failed future, so isDone is true and the first initializeFuture call
     * builds a real one.
     */
    private var initializationFuture: ListenableFuture<Boolean> =
        Futures.immediateFailedFuture(IllegalStateException("Camera component is not initialized."))
    /**
     * Set only after a successful completion; together with isDone it lets a failed attempt be
     * retried while a pending or finished one is reused.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * The preview and stream fields are kept, so a later bindPreview finds the preview unbound and
     * binds it again.
     */
    override fun release() {
        stream()?.setOutputFrameChannel(null)
        stream()?.prepareSurfaceWrapperToStop()
        cameraProvider?.unbindAll()
    }

    /**
     * Case trace: on the first call the future is done and the flag is false, so a new attempt
     * starts; while that attempt is pending, isDone is false and the same future is returned;
     * after a failure a new attempt starts; after success the completed future is returned. A
     * missing camera is recorded and thrown rather than returned as a failed future.
     */
    fun initializeFuture(): ListenableFuture<Boolean> {
        val isCameraExists = cameraAvailabilityChecker.isAvailable()

        return if (isCameraExists) {
            if (initializationFuture.isDone && !isInitialized.get()) {
                initializationFuture = CallbackToFutureAdapter.getFuture { completer ->
                    try {
                        val instance = ProcessCameraProvider.getInstance(context)
                        // The listener runs on the main thread once the provider future finishes,
                        // so instance.get() returns without waiting.
                        instance.addListener({
                            try {
                            cameraProvider = instance.get()
                            val doesntHaveBackCamera =
                                cameraProvider?.hasCamera(cameraSelector) != true

                            if (doesntHaveBackCamera) {
                                // This throw runs inside the provider listener on the main thread,
                                // after the surrounding try has returned, so the listener's own
                                // catch fails the completer and the component stays
                                // uninitialized.
                                throw IllegalStateException("Device doesn't have back camera")
                            }
                            // Resolves the camera without binding any use case, so
                            // activeCameraInfo is filled before the first bind.
                            val camera = CameraX.getCameraWithCameraSelector(cameraSelector)
                            updateActiveCamera(context, camera)
                            completer.set(true)
                            isInitialized.compareAndSet(false, true)
                            } catch (exception: Exception) {
                                postComponentError(exception.wrapFatal())
                                completer.setException(exception)
                            }
                        }, CameraXExecutors.mainThreadExecutor())
                    } catch (exception: Exception) {
                        // Covers failures of getInstance or addListener themselves, which happen
                        // before any listener runs.
                        postComponentError(exception.wrapFatal())
                        completer.setException(exception)
                    }
                }
                initializationFuture
            } else {
                initializationFuture
            }
        } else {
            val cameraNotExistException = CameraDoesntExistException("Camera doesn't exist")
            FirebaseCrashlytics.getInstance().recordException(cameraNotExistException)
            throw cameraNotExistException
        }
    }

    fun isInitialized(): Boolean {
        return isInitialized.get()
    }

    fun preview() = preview

    fun stream() = stream

    fun barcodeAnalyzer(): BarcodeReader {
        return barcodeAnalyzer
    }

    /**
     * On the first call it builds, wires and binds a new preview. Later, a bound preview only has
     * its surface switched to the given view. An unbound one, for example after release, is bound
     * again and keeps the surface provider it already had.
     */
    fun bindPreview(previewView: PreviewView) {
        val preview = this.preview

        if (preview == null) {
            val builder = Preview.Builder()
            // Must run before build(); it is skipped when activeCamera is still null.
            mutatePreviewBuilderForLegacyDevices(builder)
            val newPreview = builder.build()
            newPreview.setSurfaceProvider(previewView.surfaceProvider)
            this.preview = newPreview
            bindUseCases(newPreview)
        } else {
            if (cameraProvider?.isBound(preview) == true) {
                preview.setSurfaceProvider(previewView.surfaceProvider)
            } else {
                bindUseCases(preview)
            }
        }
    }

    fun unbindPreview() {
        preview?.let {
            unbindUseCases(it)
        }
        // Clearing the field makes the next bindPreview build a fresh builder, so the legacy cap
        // is checked again.
        preview = null
    }

    fun bindBarcodeScanner() {
        val uc = barcodeAnalyzer.useCaseInstance()
        barcodeAnalyzer.enableDetection()
        // When the provider is null the comparison is false, so nothing is bound, yet detection
        // has already been enabled.
        if (cameraProvider?.isBound(uc) == false) {
            bindUseCases(uc)
        }
    }

    fun unbindBarcodeScanner() {
        Timber.d("Unbinding barcode instance")
        val uc = barcodeAnalyzer.useCaseInstance()
        barcodeAnalyzer.disableDetection()
        unbindUseCases(uc)
    }

    /**
     * Only one stream may exist; a second call posts a common error and keeps the existing stream.
     */
    fun createStream(streamConfig: StreamingConfig) {
        if (stream != null) {
            postComponentError(IllegalStateException("Stream UseCase already exist!").wrapCommon())
            return
        }

        val videoConfig = streamConfig.video
        val resolutionFromConfig = videoConfig.resolution

        // Picks the supported size nearest the configured resolution; the list is empty when
        // camera info could not be read.
        val selectedResolution =
            streamNearestResolutionSelector.select(
                requestedResolution = resolutionFromConfig.toResolution(),
                supportedResolutions = getActiveCameraSupportedResolutions().toResolutionList()
            ).toSize()

        val baseResolution = run {
            // A downgrade happens only when the chosen size equals the device's maximum output
            // size; the camera then targets 640x480 and an analytics event records the unavailable
            // size.
            val shouldDowngradeResolution = isResolutionMaximumForDevice(selectedResolution)

            if (shouldDowngradeResolution) {
                ZalravioAnalytics.getInstance().logEvent(
                    CameraPhoneHdUnavailableEvent(
                        requestedResolution = selectedResolution,
                        availableResolutions = activeCameraInfo?.supportedResolutions.orEmpty()
                    )
                )
                Size(640, 480)
            } else {
                selectedResolution
            }
        }

        Timber.d("Selected base size $baseResolution for cropping")

        val resolutionCropped16by9 = AudioVideoCapture.convertSizeTo16x9(baseResolution)
        // Keeps the encoder from exceeding the configured width. Example: config 1280x720 and a
        // 16:9 crop 1920 wide give 1920 > 1280, so the encoder uses 1280x720 while the camera
        // still targets the uncropped base size.
        val ensuredResolution = if (resolutionCropped16by9.width <= resolutionFromConfig.width) {
            resolutionCropped16by9
        } else {
            resolutionFromConfig
        }

        Timber.d("Applying new size $ensuredResolution for encoder output")

        val videoConfigWithEnsuredResolution = videoConfig.copy(
            resolution = ensuredResolution
        )

        stream = AudioVideoCaptureBuilder().apply {
            // The camera targets the uncropped base size; only the encoder configuration carries
            // the cropped or clamped resolution.
            setTargetResolution(baseResolution)
            setVideoConfiguration(videoConfigWithEnsuredResolution)
            setAudioConfiguration(streamConfig.audio)
            setStreamAudioMuteState(streamAudioMuteState)
        }.build()
    }

    /**
     * Throws IllegalStateException when createStream has not been called or the stream was
     * destroyed. startRecording runs even when binding was skipped because the provider is null.
     */
    fun bindStream() {
        val streamUseCase = checkNotNull(this.stream)
        if (ZalravioApplication.isMotionDetectionEnabled()) {
            // The motion detector is attached only while the application-wide flag is on;
            // otherwise the stream binds without it.
            streamUseCase.attachMotionDetector(motionDetectionComponent)
        }
        bindUseCases(streamUseCase)
        streamUseCase.startRecording()
    }

    fun startStream() {
        val streamUseCase = checkNotNull(this.stream)
        // Does nothing when the stream is not bound, so recording starts only through bindStream
        // after an unbind.
        if (cameraProvider?.isBound(streamUseCase) == true) {
            streamUseCase.startRecording()
        }
    }

    fun unbindStream() {
        val streamUseCase = checkNotNull(this.stream)
        unbindUseCases(streamUseCase)
    }

    /**
     * Unbinds first, so the use case leaves the camera before the field is cleared and
     * createStream can build a new one; it throws when no stream exists.
     */
    fun destroyStream() {
        unbindStream()
        stream = null
    }

    fun enableTorch() {
        changeTorchState(true)
    }

    fun disableTorch() {
        changeTorchState(false)
    }

    /**
     * Does nothing when no motion detection component was supplied.
     */
    fun setMotionDetectionEnabled(enabled: Boolean) {
        motionDetectionComponent?.apply {
            if (enabled) start() else stop()
        }
    }

    /**
     * Applies the same nearest-size selection and 16:9 crop as createStream, without the
     * maximum-size downgrade or the config-width clamp. Supported sizes are read on each call, so
     * the result follows the currently active camera.
     */
    fun createStreamSelectedResolutionProvider(): StreamSelectedResolutionProvider {
        return object : StreamSelectedResolutionProvider {
            override fun provide(size: Size): Size {
                val ideal = streamNearestResolutionSelector.select(
                    requestedResolution = size.toResolution(),
                    supportedResolutions = getActiveCameraSupportedResolutions().toResolutionList()
                ).toSize()
                return AudioVideoCapture.convertSizeTo16x9(ideal)
            }
        }
    }

    fun getActiveCameraSupportedResolutions(): List<Size> {
        return activeCameraInfo?.supportedResolutions ?: emptyList()
    }

    fun getMotionDetectorState() = motionDetectionComponent?.state()

    /**
     * bindToLifecycle returns the camera, which is stored again along with fresh details; nothing
     * happens before the provider is set.
     */
    private fun bindUseCases(vararg useCase: UseCase) {
        val cameraProvider = cameraProvider
        if (cameraProvider != null) {
            val camera =
                cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, *useCase)
            updateActiveCamera(context, camera)
        }
    }

    private fun unbindUseCases(vararg useCase: UseCase) {
        val cameraProvider = cameraProvider
        cameraProvider?.unbind(*useCase)
    }

    private fun updateActiveCamera(context: Context, camera: Camera) {
        activeCamera = camera
        // This may be null when the CameraManager or the characteristics lookup fails.
        // isResolutionMaximumForDevice then reports no downgrade.
        activeCameraInfo = extractDetailedCameraInfo(context, camera)
    }

    /**
     * Caps the preview at 640x480 only when all three hold: a legacy-implementation camera, an SDK
     * at or below 23, and a preview size equal to the device maximum.
     */
    private fun mutatePreviewBuilderForLegacyDevices(builder: Preview.Builder) {
        val camera = activeCamera ?: return
        if (camera.cameraInfo.implementationType != CameraInfo.IMPLEMENTATION_TYPE_CAMERA2_LEGACY) {
            return
        }

        // Only legacy camera devices on API 23 and below are capped.
        if (Build.VERSION.SDK_INT > 23) {
            return
        }

        val deviceSurfaceManager = CameraX.getCameraDeviceSurfaceManagerCompat()

        val previewSize = deviceSurfaceManager.previewSize

        val shouldDowngradeResolution = isResolutionMaximumForDevice(previewSize)

        if (shouldDowngradeResolution) {
            builder.setMaxResolution(Size(640, 480))
        }
    }

    private fun isResolutionMaximumForDevice(resolution: Size): Boolean {
        // Returns false when there is no camera id, so no downgrade is applied.
        val cameraId = activeCameraInfo?.cameraId ?: return false
        val deviceSurfaceManager = CameraX.getCameraDeviceSurfaceManagerCompat()
        val maxPossibleCameraResolution = deviceSurfaceManager.getMaxOutputSize(
            /* currentCameraId = */ cameraId,
            /* imageFormat = */ ImageFormat.PRIVATE,
        )

        // An exact equality test: any size below the maximum, or a differently shaped size,
        // reports false.
        return resolution == maxPossibleCameraResolution
    }

    /**
     * Returns null, without posting, when no CameraManager service exists; returns null after
     * posting a fatal error when any lookup throws.
     */
    private fun extractDetailedCameraInfo(context: Context, camera: Camera): ComponentCameraInfo? {
        val cameraManager = ContextCompat.getSystemService(context, CameraManager::class.java)

        cameraManager?.let {
            try {
                val camera2Info = Camera2CameraInfo.from(camera.cameraInfo)
                val cameraId = camera2Info.cameraId
                val hasFlashUnit = camera.cameraInfo.hasFlashUnit()
                val characteristics = it.getCameraCharacteristics(cameraId)

                // A region key missing from the characteristics counts as zero regions.
                val maxAFRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0
                val maxAERegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) ?: 0
                val maxAWBRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) ?: 0
                // Supported resolutions are the SurfaceTexture output sizes; a missing
                // configuration map gives an empty list.
                val supportedResolutions = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.getOutputSizes(
                    SurfaceTexture::class.java)?.toList() ?: emptyList()

                return ComponentCameraInfo(
                    cameraId = cameraId,
                    supportedResolutions = supportedResolutions,
                    hasFlash = hasFlashUnit,
                    afRegions = maxAFRegions,
                    aeRegions = maxAERegions,
                    awbRegions = maxAWBRegions
                )
            } catch (exception: Exception) {
                postComponentError(exception.wrapFatal())
                return null
            }
        }

        return null
    }

    //region Torch state changing

    private fun isTorchSupported(): Boolean {
        // False before any camera is active.
        return activeCamera?.cameraInfo?.hasFlashUnit() ?: false
    }

    private fun changeTorchState(isEnabled: Boolean) {
        // On a camera without a flash unit the request is ignored and nothing is reported.
        if (isTorchSupported()) {
            activeCamera?.cameraControl?.enableTorch(isEnabled)
        }
    }

    //endregion
}

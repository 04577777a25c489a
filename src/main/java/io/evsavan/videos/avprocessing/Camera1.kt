/*
 * Runs a device camera through the legacy android.hardware.Camera API behind the ICamera
 * interface. It turns a chosen camera id, preview size and frame rate, plus an optional frame
 * processor and SurfaceTexture, into an opened, configured and previewing camera. The public
 * setters either store targets while nothing is configured or pass through the private
 * reconfigure, which works out whether to reopen, resize, change the frame range or swap the
 * surface, and applies those steps in a fixed order. Preview frames fill a pool of four reusable
 * buffers tagged with their own index, go to the frame processor, and are then handed back to the
 * camera. State changes are posted as CameraX CameraState values through the given Handler, and
 * torch and night-mode choices are kept as flags that are applied again whenever the camera is
 * reopened.
 */
package io.evsavan.videos.avprocessing

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES20
import android.os.Handler
import android.util.Log
import android.util.Size
import androidx.camera.core.CameraState
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer
import java.security.InvalidParameterException

@Suppress("DEPRECATION")
internal class Camera1(
    private val cameraStateCallback: CameraStateCallback,
    private val callbackHandler: Handler
): ICamera {
    /**
     * Non-null only while a camera is open; reconfigure creates it and releaseCamera clears it.
     */
    private var camera1: Camera? = null
    /**
     * Last configuration that was applied, or stored while both targets were null; null means the
     * setters only store targets and do not touch the camera.
     */
    private var camera1Configuration: Configuration? = null
    /**
     * Holds either nothing or the four buffers made by createBufferPool; the preview callback
     * indexes it by the tag byte, so it is cleared whenever the preview size changes or frame
     * processing stops.
     */
    private var frameProcessorBuffersPool: List<ByteBuffer> = emptyList()
    private var frameProcessor: IFrameProcessor? = null
    private var previewTexture: SurfaceTexture? = null
    /**
     * Tracks whether startPreview is in effect, so that CLOSED and OPEN states are posted only on
     * real transitions.
     */
    private var camera1IsPreviewStarted = false
    private var isNightModeEnabledIfSupported = false
    private var isTorchEnabledIfSupported = false

    private val cameraPreviewCallback = object: Camera.PreviewCallback {
        override fun onPreviewFrame(data: ByteArray?, camera: Camera) {
            data ?: return
            // Reads the index tag that createBufferPool wrote into the last byte; toUByte keeps
            // the index non-negative.
            val bufferId = data[data.size - 1].toUByte()
            val buffer = frameProcessorBuffersPool[bufferId.toInt()]

            try {
                // A processor exception is logged and swallowed, so the buffer is still returned
                // to the camera below.
                frameProcessor?.process(FrameBytesWrapper(
                    buffer,
                    camera1Configuration!!.size.width,
                    camera1Configuration!!.size.height,
                    System.nanoTime(),
                    ImageFormat.NV21
                ) as ImageProxy)
            } catch (e: Exception) {
                Log.e(logTag, "Couldn't processor frame", e)
            }

            // Gives the buffer back to the camera's queue; without this the pool of four runs dry
            // and preview frames stop arriving.
            camera1?.addCallbackBuffer(buffer.array())
        }
    }
    private val cameraErrorCallback = Camera.ErrorCallback { error, _ ->
        val errorMessage = when (error) {
            Camera.CAMERA_ERROR_SERVER_DIED -> "Media server died. In this case, the application must release the Camera object and instantiate a new one."
            Camera.CAMERA_ERROR_EVICTED -> "Camera was disconnected due to use by higher priority user"
            Camera.CAMERA_ERROR_UNKNOWN -> "Unspecified camera error."
            else -> "Not documented error code."
        }
        Log.e(logTag, "Camera error callback with code $error : $errorMessage")

        // CameraX treats camera-in-use as recoverable, which gives PENDING_OPEN below; every other
        // code maps to a critical fatal error and gives CLOSED.
        val errorState = if (error == Camera.CAMERA_ERROR_EVICTED) {
            CameraState.StateError.create(CameraState.ERROR_CAMERA_IN_USE)
        } else {
            CameraState.StateError.create(CameraState.ERROR_CAMERA_FATAL_ERROR)
        }
        val state = CameraState.create(
            if (errorState.type == CameraState.ErrorType.CRITICAL) CameraState.Type.CLOSED
                else CameraState.Type.PENDING_OPEN,
            errorState
        )

        if (state.type == CameraState.Type.CLOSED) {
            // Uses the plain release so that only the error state below is posted, not an extra
            // CLOSED.
            releaseCamera()
            camera1Configuration = null
        }

        // Posting delivers every state change on the Handler's thread rather than on the thread
        // that raised the camera callback.
        callbackHandler.post {
            cameraStateCallback.stateChanged(state)
        }
    }
    /**
     * Receives preview frames when no SurfaceTexture is set, so the preview still has a target
     * when only frame processing is requested.
     */
    private var invisiblePreviewTexture: SurfaceTexture
    private var camerasInfo: List<Nagib.CameraInfo>

    init {
        val textures = IntArray(1)
        // Generates a texture name on the GL context current on the constructing thread.
        GLES20.glGenTextures (1, textures, 0)
        invisiblePreviewTexture = SurfaceTexture(textures [0])

        // A failed camera query leaves the list empty; getCamerasInfo tries the query again later.
        camerasInfo = try {
            Companion.getCamerasInfo()
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun release() {
        invisiblePreviewTexture.release()
        camera1Configuration = null
        // Closes the camera and posts CLOSED only if the preview was running.
        releaseCameraAndSendCallback()
    }

    override fun setIsTorchEnabledIfSupported(enabled: Boolean) {
        // Changes the open camera only when it lists torch among its flash modes; the flag below
        // is stored either way, so createCamera applies it on the next open.
        camera1?.let { camera ->
            camera.parameters.let { parameters ->
                parameters.supportedFlashModes?.let {
                    if (it.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameters.flashMode = if (enabled) Camera.Parameters.FLASH_MODE_TORCH
                        else Camera.Parameters.FLASH_MODE_OFF
                        camera1!!.parameters = parameters
                    }
                }
            }
        }
        isTorchEnabledIfSupported = enabled
    }

    override fun isTorchEnabledIfSupported(): Boolean = isTorchEnabledIfSupported

    /**
     * Reads the live camera parameters rather than the stored flag, so it returns false when the
     * camera is closed or has no torch.
     */
    override fun isTorchActive(): Boolean {
        camera1?.let {
            return it.parameters.flashMode == Camera.Parameters.FLASH_MODE_TORCH
        }
        return false
    }

    /**
     * Night mode means the highest exposure compensation, and turning it off sets 0; cameras whose
     * min and max compensation are equal are left alone.
     */
    override fun setIsNightModeEnabledIfSupported(enabled: Boolean) {
        camera1?.let { camera ->
            camera.parameters.let { parameters ->
                if (parameters.minExposureCompensation != parameters.maxExposureCompensation) {
                    parameters.exposureCompensation = if (enabled) parameters.maxExposureCompensation
                    else 0
                    camera1!!.parameters = parameters
                }
            }
        }
        isNightModeEnabledIfSupported = enabled
    }

    override fun isNightModeEnabledIfSupported(): Boolean = isNightModeEnabledIfSupported

    override fun isNightModeActive(): Boolean {
        camera1?.let { camera ->
            return (camera.parameters.minExposureCompensation != camera.parameters.maxExposureCompensation) &&
                    camera.parameters.exposureCompensation == camera.parameters.maxExposureCompensation
        }
        return false
    }

    override fun getFrameProcessor(): IFrameProcessor? {
        return frameProcessor
    }

    override fun getSurfaceTexture(): SurfaceTexture? {
        return previewTexture
    }

    override fun getCamerasInfo(): List<Nagib.CameraInfo> {
        // Queries again only when the earlier query threw or found no cameras, so the list is
        // fetched once it succeeds.
        if (camerasInfo.isEmpty()) {
            camerasInfo = try {
                Companion.getCamerasInfo()
            } catch (e: Exception) {
                emptyList()
            }
        }
        return camerasInfo
    }

    override fun getCameraInfo(): Nagib.CameraInfo? {
        return camera1Configuration?.cameraInfo
    }

    override fun getDroppedVideoFrameCounter(): Long {
        return 0
    }

    override fun reconfigure(cameraId: String, size: Size, frameRate: Int) {
        // Camera ids come from this cached list, so an id not found here throws before the camera
        // is touched.
        val cameraInfo = camerasInfo.firstOrNull { it.id == cameraId } ?: throw InvalidParameterException("Not found camera id $cameraId")
        reconfigure(
            Configuration(
                cameraInfo,
                size,
                frameRate
            ),
            frameProcessor,
            previewTexture
        )
    }

    override fun resetConfiguration() {
        camera1Configuration = null
        releaseCameraAndSendCallback()
    }

    /**
     * While a configuration exists, the new processor goes through reconfigure together with the
     * current texture; otherwise it is only stored until the next reconfigure.
     */
    override fun setFrameProcessor(value: IFrameProcessor?) {
        camera1Configuration?.let {
            reconfigure(it, value, previewTexture)
        } ?: run {
            frameProcessor = value
        }
    }

    override fun setSurfaceTexture(value: SurfaceTexture?) {
        camera1Configuration?.let {
            reconfigure(it, frameProcessor, value)
        } ?: run {
            previewTexture = value
        }
    }

    override fun setTargets(frameProcessor: IFrameProcessor?, surfaceTexture: SurfaceTexture?) {
        camera1Configuration?.let {
            reconfigure(it, frameProcessor, surfaceTexture)
        } ?: run {
            this.frameProcessor = frameProcessor
            this.previewTexture = surfaceTexture
        }
    }

    /**
     * Applies the given configuration and targets, reopening, resizing and restarting preview only
     * as far as the differences need; on any exception it drops the configuration, closes the
     * camera and rethrows.
     */
    private fun reconfigure(
        newConfiguration: Configuration,
        frameProcessor: IFrameProcessor?,
        surfaceTexture: SurfaceTexture?
    ) {
        // Nothing changed, so the running camera is left untouched.
        if (camera1Configuration != null &&
            newConfiguration.cameraInfo.id == camera1Configuration!!.cameraInfo.id &&
            newConfiguration.size == camera1Configuration!!.size &&
            newConfiguration.frameRate == camera1Configuration!!.frameRate &&
            frameProcessor == this.frameProcessor &&
            surfaceTexture == this.previewTexture
        ) {
            return
        }

        // With no targets the camera is closed, but the configuration is kept so that setting a
        // target later reopens it with these settings.
        if (frameProcessor == null && surfaceTexture == null) {
            releaseCameraAndSendCallback()
            camera1Configuration = newConfiguration
            previewTexture = null
            this.frameProcessor = null
            return
        }

        // Switching to a different camera id means closing the current one, so camera1 becomes
        // null and the steps below treat it as a fresh open.
        if (camera1?.let { camera1Configuration!!.cameraInfo.id != newConfiguration.cameraInfo.id } == true) {
            releaseCameraAndSendCallback()
        }

        try {
            // A new camera needs every step, so all the flags below become true when it is null.
            val isNeedRecreateCamera = camera1 == null
            val isNeedStopPreviewAndReconfiguration =
                isNeedRecreateCamera || camera1Configuration!!.size != newConfiguration.size
            val isNeedChangeFrameRange =
                isNeedRecreateCamera || camera1Configuration!!.frameRate != newConfiguration.frameRate
            val isNeedChangePreviewSurface =
                isNeedRecreateCamera || surfaceTexture != previewTexture

            if (camera1 == null) {
                camera1 = createCamera(
                    newConfiguration.cameraInfo.id.toInt(),
                    isNightModeEnabledIfSupported,
                    isTorchEnabledIfSupported
                )
                camera1!!.setErrorCallback(cameraErrorCallback)
            }

            // The preview must be stopped before the preview size or preview texture changes; this
            // posts CLOSED, and OPEN follows once preview restarts.
            if (isNeedStopPreviewAndReconfiguration || isNeedChangePreviewSurface) {
                if (camera1IsPreviewStarted) {
                    camera1!!.stopPreview()
                    camera1IsPreviewStarted = false
                    callbackHandler.post {
                        val state = CameraState.create(CameraState.Type.CLOSED)
                        cameraStateCallback.stateChanged(state)
                    }
                }
            }

            if (isNeedStopPreviewAndReconfiguration) {
                // The old buffers fit the old size, so the pool is dropped here and rebuilt for
                // the new size further down.
                camera1!!.setPreviewCallbackWithBuffer(null)
                frameProcessorBuffersPool = emptyList()

                val parameters = camera1!!.parameters
                parameters.setPreviewSize(newConfiguration.size.width, newConfiguration.size.height)
                camera1!!.parameters = parameters
            }

            if (isNeedChangeFrameRange) {
                val parameters = camera1!!.parameters
                val value =
                    parameters.supportedPreviewFpsRange.firstOrNull { it.size >= 2 && newConfiguration.frameRate * 1000 >= it[0] && newConfiguration.frameRate * 1000 <= it[1] }
                value?.let {
                    parameters.setPreviewFpsRange(it[0], it[1])
                    camera1!!.parameters = parameters
                }
            }

            if (isNeedChangePreviewSurface) {
                if (surfaceTexture !== null) {
                    camera1!!.setPreviewTexture(surfaceTexture)
                } else {
                    camera1!!.setPreviewTexture(invisiblePreviewTexture)
                }
                previewTexture = surfaceTexture
            }

            if (frameProcessor != null) {
                // The pool is rebuilt only after a size change or a reopen emptied it; otherwise
                // the buffers already queued stay in use.
                if (frameProcessorBuffersPool.isEmpty()) {
                    frameProcessorBuffersPool = createBufferPool(newConfiguration.size)

                    frameProcessorBuffersPool.forEach {
                        camera1!!.addCallbackBuffer(it.array())
                    }
                }

                camera1!!.setPreviewCallbackWithBuffer(cameraPreviewCallback)
            } else {
                camera1!!.setPreviewCallbackWithBuffer(null)
                frameProcessorBuffersPool = emptyList()
            }
            this.frameProcessor = frameProcessor

            // Posts OPEN only when the preview goes from stopped to started, matching the CLOSED
            // posted when it was stopped.
            if (!camera1IsPreviewStarted) {
                camera1!!.startPreview()
                camera1IsPreviewStarted = true
                callbackHandler.post {
                    val state = CameraState.create(CameraState.Type.OPEN)
                    cameraStateCallback.stateChanged(state)
                }
            }

            // Saved only after every step has succeeded, so a failure leaves no configuration
            // behind.
            camera1Configuration = newConfiguration
        } catch (e: Exception) {
            camera1Configuration = null
            releaseCameraAndSendCallback()
            throw e
        }
    }

    private fun releaseCamera() {
        camera1?.let {
            // Teardown errors are printed and ignored, so the fields below are always reset.
            try {
                it.setErrorCallback(null)
                it.setPreviewCallbackWithBuffer(null)
                it.stopPreview()
                it.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            camera1 = null
            camera1IsPreviewStarted = false
            frameProcessorBuffersPool = emptyList()
        }
    }

    private fun releaseCameraAndSendCallback() {
        // Read before releaseCamera resets the flag; CLOSED is posted only when the preview was
        // running.
        val isChangedState = camera1IsPreviewStarted
        releaseCamera()
        if (isChangedState) {
            callbackHandler.post {
                val state = CameraState.create(CameraState.Type.CLOSED)
                cameraStateCallback.stateChanged(state)
            }
        }
    }

    /**
     * Holds camera, preview size and frame rate; reconfigure compares each field to choose its
     * steps.
     */
    private data class Configuration(
        val cameraInfo: Nagib.CameraInfo,
        val size: Size,
        val frameRate: Int
    )

    companion object {
        private const val logTag = "Camera1VideoCapturing"

        private fun createBufferPool(size: Size): List<ByteBuffer> {
            // NV21 uses 12 bits per pixel, so 1280x720 gives 1280*720*12/8 = 1382400 bytes, plus
            // the one tag byte, which makes 1382401.
            val bufferSize = (size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1)
            val buffers = arrayListOf<ByteBuffer>()
            // Four buffers are queued with the camera, so up to four frames can be in flight
            // before the camera must wait for one to be returned.
            for (i in 0 until 4) {
                val buffer = ByteBuffer.allocateDirect(bufferSize)
                // The extra last byte stores the buffer's index in the pool
                buffer.array()[buffer.array().size - 1] = i.toByte()
                buffers.add(buffer)
            }
            return buffers
        }

        private fun createCamera(cameraId: Int, isNightModeEnabledIfSupported: Boolean, isTorchEnabledIfSupported: Boolean): Camera {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)

            return Camera.open(cameraId).apply {
                // Front cameras are mirrored, so their orientation is reversed: an orientation of
                // 270 gives (360-270)%360 = 90, while a back camera uses its orientation as is.
                setDisplayOrientation(
                    if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (360 - info.orientation) % 360
                    else info.orientation
                )
            }.also {
                val parameters = it.parameters

                // Each setting is applied only when the camera reports support for it; unsupported
                // ones keep the camera's defaults.
                parameters.supportedFocusModes?.let { focusModes ->
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                        parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                }
                if (parameters.isAutoExposureLockSupported) {
                    parameters.autoExposureLock = false
                }
                parameters.supportedWhiteBalance?.let { whiteBalances ->
                    if (whiteBalances.contains(Camera.Parameters.WHITE_BALANCE_AUTO))
                        parameters.whiteBalance = Camera.Parameters.WHITE_BALANCE_AUTO
                }
                if (parameters.isAutoWhiteBalanceLockSupported) {
                    parameters.autoWhiteBalanceLock = false
                }
                // Applies torch and night-mode flags stored before this open, so those choices
                // survive a camera switch or reopen.
                if (isTorchEnabledIfSupported) {
                    parameters.supportedFlashModes?.let { flashModes ->
                        if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                        }
                    }
                }
                if (isNightModeEnabledIfSupported) {
                    if (parameters.minExposureCompensation != parameters.maxExposureCompensation) {
                        parameters.exposureCompensation = parameters.maxExposureCompensation
                    }
                }
                parameters.setRecordingHint(true)
                // Writes all the changes back in one parameters update.
                it.parameters = parameters
            }
        }

        /**
         * Camera ids are the indexes 0 to count-1 as strings, which reconfigure turns back into
         * ints with toInt.
         */
        private fun getCamerasInfo(): List<Nagib.CameraInfo> {
            val camerasInfo = ArrayList<Nagib.CameraInfo>()
            val numberOfCameras = Camera.getNumberOfCameras()
            // With no cameras the list is empty; any exception from getCameraInfo escapes to the
            // caller, which then stores an empty list.
            if (numberOfCameras > 0) {
                for (streamId in 0 until numberOfCameras) {
                    val cameraInfo = getCameraInfo(streamId)
                    camerasInfo.add(cameraInfo)
                }
            }
            return camerasInfo
        }

        private fun getCameraInfo(cameraId: Int): Nagib.CameraInfo {
            // The camera must be opened to read its parameters, and the finally block below always
            // releases it, even when the facing is unknown.
            val camera = Camera.open(cameraId)
            return try {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(cameraId, info)

                val lensFacing = when (info.facing) {
                    Camera.CameraInfo.CAMERA_FACING_FRONT -> Nagib.CameraLensFacing.FrontLensFacing
                    Camera.CameraInfo.CAMERA_FACING_BACK -> Nagib.CameraLensFacing.BackLensFacing
                    else -> throw Exception("Unexpected camera facing value")
                }
                val flashModes = camera.parameters.supportedFlashModes
                val isTorchAvailable = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                // Night mode counts as available when exposure compensation has a range, the same
                // test the night-mode setter uses.
                val isNightModeAvailable = camera.parameters.minExposureCompensation != camera.parameters.maxExposureCompensation

                val previewSizes = arrayListOf<Size>()
                // Sizes are copied into android.util.Size, and a null list gives an empty size
                // list.
                if (camera.parameters.supportedPreviewSizes != null) {
                    for (size in camera.parameters.supportedPreviewSizes) {
                        previewSizes.add(Size(size.width, size.height))
                    }
                }

                Nagib.CameraInfo(
                    cameraId.toString(),
                    lensFacing,
                    isNightModeAvailable,
                    isTorchAvailable,
                    previewSizes
                )
            } catch (e: Exception) {
                throw e
            } finally {
                camera.release()
            }
        }
    }
}

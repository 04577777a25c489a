/*
 * Defines the shared types of the audio/video processing code: enums for camera API, lens facing,
 * recording state and rotation, configuration data classes, and listener interfaces for recording
 * and ML Kit results. The only logic is the rotation-to-degrees mapping. A video recording
 * configuration pairs a capturing configuration (camera id and size) with an encoder
 * configuration.
 */
package io.evsavan.videos.avprocessing

import android.media.MediaCodec
import android.util.Size
import androidx.camera.core.CameraState
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.label.ImageLabel

class Nagib {

    enum class CameraAPI {
        Camera1API,
        Camera2API
    }

    enum class CameraLensFacing {
        FrontLensFacing,
        BackLensFacing
    }

    enum class RecordingState {
        Stopped,
        Starting,
        Started,
        Interrupted
    }

    enum class VideoRotation {
        Rotation0,
        Rotation90,
        Rotation180,
        Rotation270;

        /**
         * The when is exhaustive, so adding a constant forces a new branch here; for example,
         * Rotation270.degrees returns 270.
         */
        val degrees: Int
            get() = when (this) {
                Rotation0 -> 0
                Rotation90 -> 90
                Rotation180 -> 180
                Rotation270 -> 270
            }
    }

    /**
     * Only id is required; with the defaults, a camera reports back-facing, no night mode, no
     * torch and no sizes.
     */
    data class CameraInfo(
        val id: String,
        val lensFacing: CameraLensFacing = CameraLensFacing.BackLensFacing,
        val isNightModeSupported: Boolean = false,
        val isTorchSupported: Boolean = false,
        val supportedSizes: List<Size> = emptyList(),
    )

    data class VideoCapturingConfiguration(
        val cameraId: String,
        val width: Int = 0,
        val height: Int = 0,
    )

    /**
     * Every numeric field defaults to 0, and nothing here checks the values.
     */
    data class VideoEncoderConfiguration(
        val width: Int = 0,
        val height: Int = 0,
        val bitrate: Int = 0,
        val framerate: Int = 0,
        val rotation: VideoRotation = VideoRotation.Rotation0,
    )

    data class VideoRecordingConfiguration(
        val capturingConfiguration: VideoCapturingConfiguration,
        val encoderConfiguration: VideoEncoderConfiguration,
    )

    data class AudioRecordingConfiguration(
        val sampleRate: Int = 0,
        val channelsCount: Int = 0,
        val outputBitrate: Int = 0,
    )

    interface ProcessingListener {
        fun onAudioRecordingStateChanged(state: RecordingState)
        fun onVideoRecordingStateChanged(state: RecordingState)
        /**
         * The three overloads differ only by error type, so an implementer must handle all three,
         * and config may be null in each.
         */
        fun onVideoRecordingError(
            exception: Exception,
            config: VideoRecordingConfiguration?,
        )
        fun onVideoRecordingError(error: CameraState.StateError, config: VideoRecordingConfiguration?)
        fun onVideoRecordingError(codecException: MediaCodec.CodecException, config: VideoRecordingConfiguration?)
    }

    interface FaceDetectorListener {
        fun onFacesDetected(faces: List<Face>)
    }

    interface ImageLabelingListener {
        fun onImageLabelsDetected(labels: List<ImageLabel>)
    }

    interface QrCodeDetectorListener {
        fun onQrCodeDetected(qrCode: String)
    }
}

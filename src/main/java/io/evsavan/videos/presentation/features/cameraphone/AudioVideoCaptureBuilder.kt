package io.evsavan.videos.presentation.features.cameraphone

import android.annotation.SuppressLint
import android.util.Pair
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.MutableConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.PreviewConfig
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.internal.TargetConfig
import androidx.camera.core.internal.UseCaseEventConfig
import io.evsavan.videos.presentation.features.cameraphone.audio.StreamAudioMuteState
import io.evsavan.videos.presentation.features.cameraphone.service.StreamingConfig
import java.util.UUID

class AudioVideoCaptureBuilder :
    UseCaseConfig.Builder<AudioVideoCapture, AudioVideoCaptureConfig, AudioVideoCaptureBuilder>,
    ImageOutputConfig.Builder<AudioVideoCaptureBuilder> {

    /**
     * The [MutableOptionsBundle] used in this builder.
     */
    private var mMutableConfig: MutableOptionsBundle? = null
    private var mStreamAudioMuteState: StreamAudioMuteState? = null

    /**
     * Starts from an empty bundle, so the target class and a generated target name are the only
     * options set until the setters add more.
     */
    constructor() : this(MutableOptionsBundle.create())

    @SuppressLint("RestrictedApi")
    private constructor(mutableConfig: MutableOptionsBundle) {
        mMutableConfig = mutableConfig
        val configTarget =
            mutableConfig.retrieveOption(
                TargetConfig.OPTION_TARGET_CLASS,
                null
            )
        // A bundle copied from another use case's config may already name a different target
        // class; rejecting it here stops one config from silently serving two use case types. A
        // missing target class is accepted and filled in below.
        if (configTarget != null && configTarget != AudioVideoCapture::class.java) {
            throw IllegalArgumentException(
                "Invalid target class configuration for " + this + ": " + configTarget
            )
        }
        // Runs after the check so the target class is always set, which also gives the bundle a
        // default target name when it has none.
        setTargetClass(AudioVideoCapture::class.java)
    }

    /** Creates a new [AudioVideoCaptureBuilder] from an existing [PreviewConfig].  */
    fun fromConfig(configuration: PreviewConfig): AudioVideoCaptureBuilder {
        // Copies the preview options into a new mutable bundle; the constructor then throws if
        // that config's target class is set and is not AudioVideoCapture.
        val bundle = MutableOptionsBundle.from(configuration as Config)
        return AudioVideoCaptureBuilder(bundle)
    }

    override fun getMutableConfig(): MutableConfig {
        // Never null after construction, since both constructors assign the bundle before anything
        // else reads it.
        return mMutableConfig!!
    }

    override fun getUseCaseConfig(): AudioVideoCaptureConfig {
        // Takes an immutable snapshot, so later setter calls on this builder do not change a
        // config already returned.
        return AudioVideoCaptureConfig(OptionsBundle.from(mMutableConfig!!))
    }

    /** Builds an [AudioVideoCapture] from the current state of the builder.  */
    override fun build(): AudioVideoCapture {
        // Target resolution and target aspect ratio are mutually exclusive.
        if (getMutableConfig().retrieveOption(
                ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO,
                null
            ) != null && getMutableConfig().retrieveOption(
                ImageOutputConfig.OPTION_TARGET_RESOLUTION,
                null
            ) != null
        ) {
            throw IllegalArgumentException(
                "Cannot use both setTargetResolution and setTargetAspectRatio on the same config."
            )
        }
        // The mute state lives outside the options bundle, so a builder made by fromConfig starts
        // without one; setStreamAudioMuteState must be called before build or this throws.
        val streamAudioMuteState = mStreamAudioMuteState
            ?: throw IllegalArgumentException("Cannot create AudioVideoCapture without StreamAudioMuteState object.")
        return AudioVideoCapture(useCaseConfig, streamAudioMuteState)
    }

    override fun setTargetClass(targetClass: Class<AudioVideoCapture>): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(TargetConfig.OPTION_TARGET_CLASS, targetClass)

        // If no target name is set yet, then set a default based on the class name
        if (getMutableConfig().retrieveOption(
                TargetConfig.OPTION_TARGET_NAME,
                null
            ) == null
        ) {
            // The random suffix keeps two builders of the same class from sharing a target name,
            // for example "io.evsavan...AudioVideoCapture-" followed by a fresh UUID each time.
            val targetName = targetClass.canonicalName + "-" + UUID.randomUUID()
            setTargetName(targetName)
        }
        return this
    }

    /**
     * Sets the name of the target which uses this configuration.
     *
     * @param targetName A string representation for the target which aids tracing of the target.
     */
    override fun setTargetName(targetName: String): AudioVideoCaptureBuilder {
        // Replaces any earlier name, including the generated default.
        getMutableConfig().insertOption(TargetConfig.OPTION_TARGET_NAME, targetName)
        return this
    }

    /**
     * Sets the aspect ratio of the intended target from this configuration.
     *
     * This method is not allowed with [setTargetResolution]. If
     * both are set on the same config, [build] throws an exception.
     *
     * @param aspectRatio An integer representing the aspect ratio.
     */
    override fun setTargetAspectRatio(aspectRatio: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, aspectRatio)
        return this
    }

    /**
     * Sets the rotation of the intended target for images from this configuration.
     *
     * @param rotation An integer representing the intended target surface rotation.
     */
    override fun setTargetRotation(rotation: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, rotation)
        return this
    }

    /** Sets the resolution of the intended target for images from this configuration.  */
    override fun setTargetResolution(resolution: Size): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, resolution)
        return this
    }

    /** Sets the default resolution for use case configuration.  */
    override fun setDefaultResolution(resolution: Size): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION, resolution)
        return this
    }

    /** Sets the max resolution for use case configuration.  */
    override fun setMaxResolution(resolution: Size): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, resolution)
        return this
    }

    override fun setSupportedResolutions(
        resolutions: List<Pair<Int, Array<Size>?>>
    ): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS, resolutions)
        return this
    }

    override fun setDefaultSessionConfig(sessionConfig: SessionConfig): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, sessionConfig)
        return this
    }

    override fun setDefaultCaptureConfig(captureConfig: CaptureConfig): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, captureConfig)
        return this
    }

    override fun setSessionOptionUnpacker(
        optionUnpacker: SessionConfig.OptionUnpacker
    ): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, optionUnpacker)
        return this
    }

    override fun setCaptureOptionUnpacker(
        optionUnpacker: CaptureConfig.OptionUnpacker
    ): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, optionUnpacker)
        return this
    }

    override fun setSurfaceOccupancyPriority(priority: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, priority)
        return this
    }

    override fun setUseCaseEventCallback(
        useCaseEventCallback: UseCase.EventCallback
    ): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, useCaseEventCallback)
        return this
    }

    fun setVideoFrameRate(videoFrameRate: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(AudioVideoCaptureConfig.OPTION_VIDEO_FRAME_RATE, videoFrameRate)
        return this
    }

    fun setBitRate(bitRate: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(AudioVideoCaptureConfig.OPTION_BIT_RATE, bitRate)
        return this
    }

    fun setVideoConfiguration(config: StreamingConfig.Video): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(AudioVideoCaptureConfig.OPTION_VIDEO_STREAM_CONFIG, config)
        return this
    }

    fun setAudioConfiguration(config: StreamingConfig.Audio): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(AudioVideoCaptureConfig.OPTION_AUDIO_STREAM_CONFIG, config)
        return this
    }

    /**
     * Kept as a field rather than a config option, so it is not copied by getUseCaseConfig and is
     * passed to AudioVideoCapture separately.
     */
    fun setStreamAudioMuteState(streamAudioMuteState: StreamAudioMuteState) =
        apply { mStreamAudioMuteState = streamAudioMuteState }

    fun setIFrameInterval(interval: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(
            AudioVideoCaptureConfig.OPTION_INTRA_FRAME_INTERVAL,
            interval
        )
        return this
    }

    fun setAudioBitRate(bitRate: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(AudioVideoCaptureConfig.OPTION_AUDIO_BIT_RATE, bitRate)
        return this
    }

    fun setAudioSampleRate(sampleRate: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(AudioVideoCaptureConfig.OPTION_AUDIO_SAMPLE_RATE, sampleRate)
        return this
    }

    fun setAudioChannelCount(channelCount: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(AudioVideoCaptureConfig.OPTION_AUDIO_CHANNEL_COUNT, channelCount)
        return this
    }

    fun setAudioRecordSource(source: Int): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(AudioVideoCaptureConfig.OPTION_AUDIO_RECORD_SOURCE, source)
        return this
    }

    override fun setCameraSelector(cameraSelector: CameraSelector): AudioVideoCaptureBuilder {
        getMutableConfig().insertOption(UseCaseConfig.OPTION_CAMERA_SELECTOR, cameraSelector)
        return this
    }

    companion object {
        /**
         * Static factory method to create a [AudioVideoCaptureBuilder] from an existing [Config].
         */
        fun fromConfig(configuration: Config): AudioVideoCaptureBuilder {
            // Same rule as the constructor: a config whose target class is some other use case
            // makes this throw IllegalArgumentException.
            val bundle = MutableOptionsBundle.from(configuration)
            return AudioVideoCaptureBuilder(bundle)
        }
    }
}

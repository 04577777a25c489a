/*
 * Wraps a CameraX OptionsBundle as the configuration for an AudioVideoCapture use case and exposes
 * its video, audio, streaming, output-size, threading and session settings as typed getters. Every
 * getter goes through retrieveOption or containsOption, which forward to the wrapped bundle, so
 * the bundle is the only state and whatever builds it decides what each getter can return. Most
 * settings come in pairs: a property or no-argument getter that forces a non-null result with !!
 * and fails when the key is absent, and an overload whose fallback is returned instead. The
 * companion object defines the app-specific option keys that sit beside CameraX's own keys in the
 * same bundle.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import android.util.Pair
import android.util.Size

import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.internal.TargetConfig
import androidx.camera.core.internal.ThreadConfig
import androidx.camera.core.internal.UseCaseEventConfig

import io.evsavan.videos.presentation.features.cameraphone.service.StreamingConfig

import java.util.concurrent.Executor

/**
 * The implemented interfaces live in the androidx.camera.core.impl and internal packages, which
 * CameraX restricts to its own library group, so lint would flag every reference here without this
 * suppression.
 */
@SuppressLint("RestrictedApi")
class AudioVideoCaptureConfig(mConfig: OptionsBundle) :
    UseCaseConfig<AudioVideoCapture>, ImageOutputConfig, ThreadConfig {
    /**
     * Every getter reads through this bundle at call time, and the class keeps no other fields.
     */
    private val mConfig: OptionsBundle = mConfig
    override fun getConfig(): Config {
        return mConfig
    }

    /**
     * Has no fallback: if the bundle lacks the video stream key, the !! makes this throw instead
     * of yielding null, so use the overload below when the key may be absent.
     */
    val videoConfiguration: StreamingConfig.Video
        get() = retrieveOption(OPTION_VIDEO_STREAM_CONFIG)!!

    fun getVideoConfiguration(valueIfMissing: StreamingConfig.Video): StreamingConfig.Video {
        return retrieveOption(OPTION_VIDEO_STREAM_CONFIG, valueIfMissing)!!
    }

    val audioConfiguration: StreamingConfig.Audio
        get() = retrieveOption(OPTION_AUDIO_STREAM_CONFIG)!!

    fun getAudioConfiguration(valueIfMissing: StreamingConfig.Audio): StreamingConfig.Audio {
        return retrieveOption(OPTION_AUDIO_STREAM_CONFIG, valueIfMissing)!!
    }

    /**
     * Returns the stored frame rate if present, otherwise the fallback; for example,
     * getVideoFrameRate(30) on a bundle without the frame-rate key returns 30. The other Int
     * getters with a fallback below work the same way for their own keys.
     */
    fun getVideoFrameRate(valueIfMissing: Int): Int {
        return retrieveOption(OPTION_VIDEO_FRAME_RATE, valueIfMissing)!!
    }

    val videoFrameRate: Int
        get() = retrieveOption(OPTION_VIDEO_FRAME_RATE)!!

    fun getBitRate(valueIfMissing: Int): Int {
        return retrieveOption(OPTION_BIT_RATE, valueIfMissing)!!
    }

    val bitRate: Int
        get() = retrieveOption(OPTION_BIT_RATE)!!

    /**
     * Reads the intra-frame-interval key, so the value is whatever unit the builder stored;
     * nothing here converts it.
     */
    fun getIFrameInterval(valueIfMissing: Int): Int {
        return retrieveOption(OPTION_INTRA_FRAME_INTERVAL, valueIfMissing)!!
    }

    val iFrameInterval: Int
        get() = retrieveOption(OPTION_INTRA_FRAME_INTERVAL)!!

    fun getAudioBitRate(valueIfMissing: Int): Int {
        return retrieveOption(OPTION_AUDIO_BIT_RATE, valueIfMissing)!!
    }

    val audioBitRate: Int
        get() = retrieveOption(OPTION_AUDIO_BIT_RATE)!!

    fun getAudioSampleRate(valueIfMissing: Int): Int {
        return retrieveOption(OPTION_AUDIO_SAMPLE_RATE, valueIfMissing)!!
    }

    val audioSampleRate: Int
        get() = retrieveOption(OPTION_AUDIO_SAMPLE_RATE)!!

    fun getAudioChannelCount(valueIfMissing: Int): Int {
        return retrieveOption(OPTION_AUDIO_CHANNEL_COUNT, valueIfMissing)!!
    }

    val audioChannelCount: Int
        get() = retrieveOption(OPTION_AUDIO_CHANNEL_COUNT)!!

    fun getAudioRecordSource(valueIfMissing: Int): Int {
        return retrieveOption(OPTION_AUDIO_RECORD_SOURCE, valueIfMissing)!!
    }

    val audioRecordSource: Int
        get() = retrieveOption(OPTION_AUDIO_RECORD_SOURCE)!!

    /**
     * The stored value is read back as an unchecked cast to Class<AudioVideoCapture>, so it relies
     * on the builder having stored that exact class under the target-class key.
     */
    override fun getTargetClass(valueIfMissing: Class<AudioVideoCapture>?): Class<AudioVideoCapture> {
        return retrieveOption(TargetConfig.OPTION_TARGET_CLASS, valueIfMissing) as Class<AudioVideoCapture>
    }

    override fun getTargetClass(): Class<AudioVideoCapture> {
        return retrieveOption(TargetConfig.OPTION_TARGET_CLASS) as Class<AudioVideoCapture>
    }

    /**
     * Unlike the no-argument form, a null fallback passes straight through, so this can return
     * null when no name was set.
     */
    override fun getTargetName(valueIfMissing: String?): String? {
        return retrieveOption(TargetConfig.OPTION_TARGET_NAME, valueIfMissing)
    }

    override fun getTargetName(): String {
        return retrieveOption(TargetConfig.OPTION_TARGET_NAME)!!
    }

    /**
     * Only checks for presence; call this before getTargetAspectRatio, because that getter fails
     * when the key is absent.
     */
    override fun hasTargetAspectRatio(): Boolean {
        return containsOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO)
    }

    override fun getTargetAspectRatio(): Int {
        return retrieveOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO)!!
    }

    /**
     * The rotation is returned as the stored int with no range check, so it is only as valid as
     * the value the builder put in.
     */
    override fun getTargetRotation(valueIfMissing: Int): Int {
        return retrieveOption(ImageOutputConfig.OPTION_TARGET_ROTATION, valueIfMissing)!!
    }

    override fun getTargetRotation(): Int {
        return retrieveOption(ImageOutputConfig.OPTION_TARGET_ROTATION)!!
    }

    override fun getTargetResolution(valueIfMissing: Size?): Size? {
        return retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, valueIfMissing)
    }

    override fun getTargetResolution(): Size {
        return retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION)!!
    }

    /**
     * Fixed at ImageFormat.PRIVATE whatever the bundle holds; that format's memory layout is
     * device-defined, which suits surfaces handed straight to another consumer rather than frames
     * read on the CPU.
     */
    override fun getInputFormat(): Int {
        return ImageFormat.PRIVATE
    }

    override fun getDefaultResolution(valueIfMissing: Size?): Size? {
        return retrieveOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION, valueIfMissing)
    }

    override fun getDefaultResolution(): Size {
        return retrieveOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION)!!
    }

    override fun getMaxResolution(valueIfMissing: Size?): Size? {
        return retrieveOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, valueIfMissing)
    }

    override fun getMaxResolution(): Size {
        return retrieveOption(ImageOutputConfig.OPTION_MAX_RESOLUTION)!!
    }

    /**
     * Each pair maps an image format constant to the sizes allowed for it; the nullable fallback
     * is returned unchanged when no list was stored.
     */
    override fun getSupportedResolutions(valueIfMissing: List<Pair<Int, Array<Size>>>?): List<Pair<Int, Array<Size>>>? {
        return retrieveOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS, valueIfMissing)
    }

    override fun getSupportedResolutions(): List<Pair<Int, Array<Size>>> {
        return retrieveOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS)!!
    }

    /**
     * Returns the executor stored for background work, or the given fallback (which may be null)
     * when none was set.
     */
    override fun getBackgroundExecutor(valueIfMissing: Executor?): Executor? {
        return retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR, valueIfMissing)
    }

    override fun getBackgroundExecutor(): Executor {
        return retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR)!!
    }

    /**
     * The session and capture configs and their unpackers below are handed to CameraX when it sets
     * up the camera session; each missing-key case follows the same fallback-or-fail split as the
     * getters above.
     */
    override fun getDefaultSessionConfig(valueIfMissing: SessionConfig?): SessionConfig? {
        return retrieveOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, valueIfMissing)
    }

    override fun getDefaultSessionConfig(): SessionConfig {
        return retrieveOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG)!!
    }

    override fun getSessionOptionUnpacker(valueIfMissing: SessionConfig.OptionUnpacker?): SessionConfig.OptionUnpacker? {
        return retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, valueIfMissing)
    }

    override fun getSessionOptionUnpacker(): SessionConfig.OptionUnpacker {
        return retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER)!!
    }

    override fun getDefaultCaptureConfig(valueIfMissing: CaptureConfig?): CaptureConfig? {
        return retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, valueIfMissing)
    }

    override fun getDefaultCaptureConfig(): CaptureConfig {
        return retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG)!!
    }

    override fun getCaptureOptionUnpacker(valueIfMissing: CaptureConfig.OptionUnpacker?): CaptureConfig.OptionUnpacker? {
        return retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, valueIfMissing)
    }

    override fun getCaptureOptionUnpacker(): CaptureConfig.OptionUnpacker {
        return retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER)!!
    }

    /**
     * Gives the priority this use case has for camera surfaces; the fallback form lets a caller
     * supply a default when the builder did not set one.
     */
    override fun getSurfaceOccupancyPriority(valueIfMissing: Int): Int {
        return retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, valueIfMissing)!!
    }

    override fun getSurfaceOccupancyPriority(): Int {
        return retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY)!!
    }

    override fun getUseCaseEventCallback(valueIfMissing: UseCase.EventCallback?): UseCase.EventCallback? {
        return retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, valueIfMissing)
    }

    override fun getUseCaseEventCallback(): UseCase.EventCallback {
        return retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK)!!
    }

    /**
     * Returns the stored camera selector, or the fallback when no selector was set.
     */
    override fun getCameraSelector(valueIfMissing: CameraSelector?): CameraSelector? {
        return retrieveOption(UseCaseConfig.OPTION_CAMERA_SELECTOR, valueIfMissing)
    }

    override fun getCameraSelector(): CameraSelector {
        return retrieveOption(UseCaseConfig.OPTION_CAMERA_SELECTOR)!!
    }

    /**
     * These Config methods let CameraX treat this object as a plain Config; each one forwards to
     * the bundle, so lookups here and on the bundle give the same answers.
     */
    override fun containsOption(id: Config.Option<*>): Boolean {
        return mConfig.containsOption(id)
    }

    /**
     * Returns the value stored under id; the no-argument getters above wrap this call in !!, so
     * they fail whenever it yields no value.
     */
    public override fun <ValueT> retrieveOption(id: Config.Option<ValueT>): ValueT? {
        return mConfig.retrieveOption(id)
    }

    public override fun <ValueT> retrieveOption(
        id: Config.Option<ValueT>,
        valueIfMissing: ValueT?
    ): ValueT? {
        return mConfig.retrieveOption(id, valueIfMissing)
    }

    /**
     * Forwards the prefix search to the bundle; because every key in the companion starts with the
     * same stem, that stem can be used to visit all of this class's custom options.
     */
    override fun findOptions(
        idStem: String,
        matcher: Config.OptionMatcher
    ) {
        mConfig.findOptions(idStem, matcher)
    }

    /**
     * Lists the option keys held by the wrapped bundle.
     */
    override fun listOptions(): Set<Config.Option<*>> {
        return mConfig.listOptions()
    }

    /**
     * Int keys use Int::class.javaPrimitiveType, which is Java's primitive int class; Kotlin types
     * it as nullable, so the !! is needed even though it is never null for Int.
     */
    companion object {
        val OPTION_VIDEO_FRAME_RATE: Config.Option<Int> =
            Config.Option.create(
                "camerax.core.audioVideoCapture.recordingFrameRate",
                Int::class.javaPrimitiveType!!
            )

        /**
         * Holds the bit rate that bitRate and getBitRate read; the audio bit rate is stored under
         * its own separate key.
         */
        val OPTION_BIT_RATE: Config.Option<Int> = Config.Option.create<Int>(
            "camerax.core.audioVideoCapture.bitRate",
            Int::class.javaPrimitiveType!!
        )

        val OPTION_INTRA_FRAME_INTERVAL: Config.Option<Int> =
            Config.Option.create(
                "camerax.core.audioVideoCapture.intraFrameInterval",
                Int::class.javaPrimitiveType!!
            )

        val OPTION_AUDIO_BIT_RATE: Config.Option<Int> =
            Config.Option.create(
                "camerax.core.audioVideoCapture.audioBitRate",
                Int::class.javaPrimitiveType!!
            )

        val OPTION_AUDIO_SAMPLE_RATE: Config.Option<Int> =
            Config.Option.create(
                "camerax.core.audioVideoCapture.audioSampleRate",
                Int::class.javaPrimitiveType!!
            )

        val OPTION_AUDIO_CHANNEL_COUNT: Config.Option<Int> =
            Config.Option.create(
                "camerax.core.audioVideoCapture.audioChannelCount",
                Int::class.javaPrimitiveType!!
            )

        val OPTION_AUDIO_RECORD_SOURCE: Config.Option<Int> =
            Config.Option.create(
                "camerax.core.audioVideoCapture.audioRecordSource",
                Int::class.javaPrimitiveType!!
            )

        /**
         * The two stream-config keys store whole StreamingConfig objects next to the scalar keys
         * such as OPTION_BIT_RATE; this class reads each key on its own and does nothing to keep
         * the two kinds of setting in agreement.
         */
        val OPTION_VIDEO_STREAM_CONFIG: Config.Option<StreamingConfig.Video> =
            Config.Option.create(
                "camerax.core.audioVideoCapture.videoStreamConfig",
                StreamingConfig.Video::class.java
            )

        val OPTION_AUDIO_STREAM_CONFIG: Config.Option<StreamingConfig.Audio> =
            Config.Option.create(
                "camerax.core.audioVideoCapture.audioStreamConfig",
                StreamingConfig.Audio::class.java
            )
    }
}

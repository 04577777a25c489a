/*
 * Wraps the camera-phone backend API for the streaming feature. It covers registration, stream
 * creation or update, starting and stopping recording, device management, premium status and
 * battery notifications. startStreamingFlow is the main path: it looks up registration and
 * registers if none is found, then picks a resolution within the server's permitted maximum. It
 * creates or updates the stream, starts recording, and merges the returned host, port and stream
 * id with local video and audio settings into a StreamingConfiguration. Most calls are cold flows
 * moved to Dispatchers.IO, while the fire-and-forget notifications run in componentScope and only
 * log failures.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.network

import android.util.Size
import io.evsavan.videos.presentation.features.cameraphone.CameraUtil
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.models.CacheAnalyticsRemoteConfig
import io.evsavan.videos.presentation.features.cameraphone.components.camera.StreamSelectedResolutionProvider
import io.evsavan.videos.presentation.features.cameraphone.components.network.models.StreamingConfiguration
import io.evsavan.videos.presentation.features.cameraphone.components.network.models.StreamingStartupStatus
import io.evsavan.videos.presentation.features.cameraphone.data.remote_config.CameraPhoneRemoteConfigRepository
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.viewmodel.CameraphoneDeleteDeviceException
import io.evsavan.videos.presentation.features.cameraphone.errors.CameraphoneException
import io.evsavan.videos.presentation.features.cameraphone.errors.NetworkExceptionCause
import io.evsavan.videos.presentation.features.cameraphone.network.ZalravioCameraApi
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.BatteryLowRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.CameraRegistrationRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamCreationRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamRecordingRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraPhoneDevice
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo
import io.evsavan.videos.presentation.features.cameraphone.service.QualityState
import io.evsavan.videos.presentation.features.cameraphone.service.StreamingConfig
import io.evsavan.videos.presentation.features.cameraphone.service.TransportConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import timber.log.Timber

internal class NetworkComponent(
    private val networkApi: ZalravioCameraApi,
    private val cameraPhoneRemoteConfigRepository: CameraPhoneRemoteConfigRepository,
) : BaseComponent() {

    /**
     * Starts false, so collectors see free status until the profile request in init succeeds; it
     * stays false if that request fails.
     */
    private val premiumStatusFlow = MutableStateFlow(false)

    /**
     * Construction immediately starts the premium lookup in componentScope and asks the repository
     * to fetch and cache the remote config.
     */
    init {
        componentScope.launch {
            fetchRegistration()
            try {
                val isPremium = fetchPremiumStatus()
                premiumStatusFlow.value = isPremium
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        fetchRemoteConfig()
    }

    /**
     * Returns the repository's cached config, which the fetchRemoteConfig call in init refreshes.
     */
    fun getRemoteConfigCacheAnalytics(): CacheAnalyticsRemoteConfig = cameraPhoneRemoteConfigRepository.getCached()

    /**
     * Each phase is emitted before its work runs, so collectors can show progress. There is no
     * flowOn here, so it runs in the collector's context. Exceptions from the API calls, other
     * than the wrapped lookup, propagate to the collector.
     */
    fun startStreamingFlow(
        deviceName: String,
        streamSelectedResolutionProvider: StreamSelectedResolutionProvider
    ): Flow<StreamingStartupStatus> = flow {

        emit(StreamingStartupStatus.ValidateRegistration)
        // A failed or null lookup falls through to registration. If registration also yields null,
        // NotRegistered is thrown. A 422 response throws its own exception from inside
        // registration instead.
        val registrationInfo = fetchRegistrationAsync()
            ?: run {
                emit(StreamingStartupStatus.Registering)
                invokeRegistrationDeviceAsync(deviceName)
            }
            ?: throw CameraphoneException(NetworkExceptionCause.NotRegistered)

        // The provider receives the server's maximum width and height and picks the size to use.
        // Bitrate and framerate are always taken at their permitted maximum, not scaled to the
        // chosen size.
        val resolution = registrationInfo.permissible.let {
            streamSelectedResolutionProvider.provide(Size(it.maxWidth, it.maxHeight))
        }
        val streamRequest = StreamCreationRequest(
            width = resolution.width,
            height = resolution.height,
            bitrate = registrationInfo.permissible.maxBitrate,
            framerate = registrationInfo.permissible.maxFramerate,
            audio = DEFAULT_AUDIO_ENABLE_STATUS
        )
        // With no stream the stream is created. With an existing stream it is updated only when
        // its size differs from the chosen one: stored 1280x720 with a chosen 1920x1080 triggers
        // UpdateStream, while equal sizes go straight to Starting.
        if (registrationInfo.stream == null) {
            emit(StreamingStartupStatus.CreateStream)
            invokeCreateStream(streamRequest)
        } else {
            val currentResolution = with(checkNotNull(registrationInfo.stream)) {
                Size(width, height)
            }
            if (resolution != currentResolution) {
                emit(StreamingStartupStatus.UpdateStream)
                invokeUpdateStream(streamRequest)
            }
        }

        emit(StreamingStartupStatus.Starting)
        // The transport details from starting recording are combined with the same request that
        // was used for create or update.
        val config = invokeStartStream()
            .let { buildStreamingConfig(streamRequest, it) }
        // The premium flag here comes from the registration info, not from premiumStatusFlow.
        emit(
            StreamingStartupStatus.Started(
                streamingConfig = config,
                premium = registrationInfo.isPremium
            )
        )
    }

    /**
     * A failed lookup is emitted as null rather than as an error.
     */
    fun fetchRegistration(): Flow<CameraphoneRegistrationInfo?> {
        return flow {
            emit(fetchRegistrationAsync())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Profile request errors reach the collector here, unlike in init, where they are logged.
     */
    fun fetchPremium(): Flow<QualityState> = flow {
        emit(
            if (fetchPremiumStatus()) {
                QualityState.Premium
            } else {
                QualityState.Free
            }
        )
    }.flowOn(Dispatchers.IO)

    fun premiumStatusFlow(): Flow<Boolean> = premiumStatusFlow

    /**
     * Only Success is ever emitted; an exception from getDevices propagates to the collector.
     */
    fun fetchDevices(): Flow<ApiResult.Success<List<CameraPhoneDevice>>> = flow {
        val response = networkApi.getDevices()
        emit(ApiResult.Success(response))
    }.flowOn(Dispatchers.IO)

    /**
     * On failure the message comes from the original exception, falling back to its toString. The
     * cause is replaced by a CameraphoneDeleteDeviceException carrying the id.
     */
    fun deleteDevice(deviceId: String): Flow<ApiResult<String>> = flow {
        try {
            networkApi.unregisterDeviceById(deviceId)
            emit(ApiResult.Success(deviceId))
        } catch (e: Exception) {
            emit(
                ApiResult.Failure(
                    message = e.message ?: e.toString(),
                    cause = CameraphoneDeleteDeviceException(deviceId)
                )
            )
            Timber.e(e)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Success carries a placeholder Any. On failure the original exception is kept as the cause,
     * and unlike deleteDevice nothing is logged.
     */
    fun deleteSelf(): Flow<ApiResult<Any>> = flow {
        try {
            networkApi.unregisterDevice()
            emit(ApiResult.Success(Any()))
        } catch (e: Exception) {
            emit(
                ApiResult.Failure(
                    message = e.message ?: e.toString(),
                    cause = e
                )
            )
        }
    }.flowOn(Dispatchers.IO)

    /**
     * level is treated as a percentage and divided by 100, so 15 becomes 0.15f; any failure is
     * only logged.
     */
    fun sendBatteryLowNotification(level: Int, charging: Boolean) {
        componentScope.launch {
            try {
                networkApi.sendBatteryLowNotification(
                    BatteryLowRequest(level.toFloat() / 100, charging)
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Fire-and-forget; failures are logged and never reach the caller.
     */
    fun sendStreamStopNotification() {
        componentScope.launch {
            try {
                networkApi.stopStreamRecording()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Starts stream recording and returns its transport config, or null on failure.
     */
    suspend fun fetchConnectionConfig(): TransportConfiguration? {
        // Unlike startStreamingFlow, this neither checks registration nor creates the stream
        // before starting recording.
        return try {
            invokeStartStream()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Public entry to buildStreamingConfig for callers that already hold a request and a transport
     * config.
     */
    fun buildDummyStreamingConfig(
        request: StreamCreationRequest,
        transportConfig: TransportConfiguration,
    ): StreamingConfiguration {
        return buildStreamingConfig(request, transportConfig)
    }

    private fun buildStreamingConfig(
        request: StreamCreationRequest,
        transportConfig: TransportConfiguration
    ): StreamingConfiguration {
        // iFrameInterval is fixed at 2 regardless of framerate.
        val videoConfig = StreamingConfig.Video(
            resolution = Size(request.width, request.height),
            bitRate = request.bitrate,
            frameRate = request.framerate,
            iFrameInterval = 2
        )
        // Audio is always mono at 128000 bps. The sample rate is chosen by CameraUtil for one
        // channel, and the enabled flag follows request.audio, which startStreamingFlow always
        // sets to true.
        val audioConfig = StreamingConfig.Audio(
            channelCount = DEFAULT_AUDIO_CHANNEL_COUNT,
            bitRate = DEFAULT_AUDIO_BITRATE,
            sampleRate = CameraUtil.selectBestSampleRate(
                DEFAULT_AUDIO_CHANNEL_COUNT
            ),
            isEnabled = request.audio,
        )
        return StreamingConfiguration(
            video = videoConfig,
            audio = audioConfig,
            transport = transportConfig
        )
    }

    private suspend fun invokeCreateStream(request: StreamCreationRequest) {
        networkApi.createStream(request)
    }

    private suspend fun invokeUpdateStream(request: StreamCreationRequest) {
        networkApi.updateStream(request)
    }

    private suspend fun invokeStartStream(): TransportConfiguration {
        // The recording request takes its flag from DEFAULT_AUDIO_ENABLE_STATUS, and the
        // response's host, port and stream id are mapped into TransportConfiguration.
        val streamRequest = StreamRecordingRequest.create(
            enabled = DEFAULT_AUDIO_ENABLE_STATUS
        )
        return networkApi.startStreamRecording(streamRequest).let {
            TransportConfiguration(
                host = it.recordingHost,
                port = it.recordingPort,
                streamId = it.streamId
            )
        }
    }

    /**
     * Every exception becomes null, so to callers an unregistered device and a failed request look
     * the same.
     */
    private suspend fun fetchRegistrationAsync(): CameraphoneRegistrationInfo? {
        return try {
            networkApi.getRegistrationInfo()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only HttpException is caught; other exceptions propagate out of startStreamingFlow. Codes
     * 400, 401, 404, 419 and any unlisted code give null, which the caller turns into
     * NotRegistered.
     */
    private suspend fun invokeRegistrationDeviceAsync(cameraName: String): CameraphoneRegistrationInfo? {
        return try {
            networkApi.registrateDevice(
                body = CameraRegistrationRequest(
                    name = cameraName
                )
            )
        } catch (e: HttpException) {
            when (e.code()) {
                ERROR_REG_EMPTY_DEVICEID_TOKEN -> null
                ERROR_REG_INVALID_ACCESS_TOKEN -> null
                ERROR_REG_INVALID_FORMAT -> null
                ERROR_REG_NOT_FOUND -> null
                // The extra profile request can itself throw, in which case its exception
                // propagates instead of NotPremium or MaxDevices.
                ERROR_REG_MAX_DEVICES_REACHED -> {
                    // Device limit reached: free accounts are told to upgrade, premium ones hit the hard limit
                    if (!fetchPremiumStatus()) {
                        throw CameraphoneException(NetworkExceptionCause.NotPremium)
                    }
                    throw CameraphoneException(NetworkExceptionCause.MaxDevices)
                }

                else -> null
            }
        }
    }

    private suspend fun fetchPremiumStatus(): Boolean {
        return networkApi.getProfile().premium
    }

    private fun fetchRemoteConfig() {
        cameraPhoneRemoteConfigRepository.fetchAndCache()
    }

    /**
     * The ERROR_REG codes are matched against the HTTP status of a failed registration; the audio
     * defaults feed the request and config builders.
     */
    companion object {
        private const val ERROR_REG_INVALID_FORMAT = 400
        private const val ERROR_REG_INVALID_ACCESS_TOKEN = 401
        private const val ERROR_REG_NOT_FOUND = 404
        private const val ERROR_REG_MAX_DEVICES_REACHED = 422
        private const val ERROR_REG_EMPTY_DEVICEID_TOKEN = 419

        const val DEFAULT_AUDIO_ENABLE_STATUS = true
        const val DEFAULT_AUDIO_CHANNEL_COUNT = 1
        const val DEFAULT_AUDIO_BITRATE = 128_000
    }
}

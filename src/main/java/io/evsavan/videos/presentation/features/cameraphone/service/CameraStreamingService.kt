/*
 * Runs the camera-phone streaming side of the app as an Android lifecycle service. onCreate
 * injects dependencies, builds the camera, network, cache, transport, battery, analytics,
 * discovery and local-settings components, and puts them in the StreamSession registry. Bound
 * clients then call the public methods, which mostly turn each request into a command object
 * passed to streamSession.processCommand. Stream state changes come back through
 * handleNewStreamState, which swaps the foreground notification text, runs the watchdog and
 * informs the UI listener. streamSession also holds the last stream and cache state read by the
 * getters, and onDestroy tears down the sessions, subscriptions, power locks and coroutine job in
 * one place.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Size

import androidx.camera.view.PreviewView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import io.evsavan.videos.R
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.domain.models.StreamNotification
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfStartingOfLastRecordingEventUseCase
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfStartingOfLastRecordingEventUseCase
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.features.cameraphone.CameraphoneActivity
import io.evsavan.videos.presentation.features.cameraphone.OnStreamNotificationListener
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.audio.StreamAudioMuteState
import io.evsavan.videos.presentation.features.cameraphone.audio.StreamAudioMuteStateImpl
import io.evsavan.videos.presentation.features.cameraphone.commands.CancelCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.CleanupArchiveStorageCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.DetectQrCodeCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.SelfDeleteAndCleanupCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.StartPreviewCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.StartStreamCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.StopPreviewCommand
import io.evsavan.videos.presentation.features.cameraphone.commands.StopStreamCommand
import io.evsavan.videos.presentation.features.cameraphone.common.CameraPhonePreference
import io.evsavan.videos.presentation.features.cameraphone.components.DefaultComponentStateChangeCallback
import io.evsavan.videos.presentation.features.cameraphone.components.StreamSession
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.AnalyticsComponent
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.TimeCacheListenerAdapter
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.time.AnalyticsTimeTicker
import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponent
import io.evsavan.videos.presentation.features.cameraphone.components.camera.CameraComponent
import io.evsavan.videos.presentation.features.cameraphone.components.discovery.DiscoveryComponent
import io.evsavan.videos.presentation.features.cameraphone.components.localsettings.LocalSettingsComponent
import io.evsavan.videos.presentation.features.cameraphone.components.network.ApiResult
import io.evsavan.videos.presentation.features.cameraphone.components.network.NetworkComponent
import io.evsavan.videos.presentation.features.cameraphone.components.optional.OrientationListenerComponent
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryStatusComponent
import io.evsavan.videos.presentation.features.cameraphone.components.transport.NetworkRestrictionChecker
import io.evsavan.videos.presentation.features.cameraphone.components.transport.OnRestrictionChangedListener
import io.evsavan.videos.presentation.features.cameraphone.components.transport.TransportComponent
import io.evsavan.videos.presentation.features.cameraphone.dagger.DaggerCameraStreamingServiceComponent
import io.evsavan.videos.presentation.features.cameraphone.data.remote_config.CameraPhoneRemoteConfigRepositoryImpl
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionDetectionComponent
import io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.SilenceMediaPlayerFactory
import io.evsavan.videos.presentation.features.cameraphone.empty_audio_player.android_free.MediaPlayerFacade
import io.evsavan.videos.presentation.features.cameraphone.factories.TimerCacheListenerAdapterFactory
import io.evsavan.videos.presentation.features.cameraphone.network.ZalravioCameraApi
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraPhoneDevice
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo
import io.evsavan.videos.presentation.features.cameraphone.power_control.PowerControlFacadeFactory
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.connectivity.ConnectionStatus
import io.evsavan.videos.presentation.utils.connectivity.ConnectionStatusNotificationService
import io.evsavan.videos.presentation.utils.connectivity.StateFlowConnectionStatusAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

import retrofit2.Retrofit

import timber.log.Timber

/** CameraStreamingService implementation. */
class CameraStreamingService :
    LifecycleService(), CoroutineScope {
    /** CameraphoneUiListener. */
    internal var cameraphoneUiListener: CameraphoneUiListener? = null

    /**
     * Given to TransportComponent; its availability callbacks set in onCreate connect or
     * disconnect the cloud link, and notifyWifiOnlyModeChanged pushes the user's Wi-Fi-only choice
     * into it.
     */
    @Inject
    lateinit var networkRestrictionChecker: NetworkRestrictionChecker

    /**
     * Only consumer is the LocalSettingsComponent built in onCreate.
     */
    @Inject
    lateinit var remoteSettingsRepository: RemoteSettingsRepository

    /** Local settings component. */
    internal var localSettingsComponent: LocalSettingsComponent? = null

    /** Dispatchers. */
    @Inject
    lateinit var dispatchers: CoroutineDispatchers

    /** Builder. */
    @Inject
    lateinit var builder: Retrofit.Builder

    /**
     * Source of the audio-recording flag, the stream quality override applied in postStreamStart,
     * and the torch switch turned off in onUnbind.
     */
    @Inject
    lateinit var cameraphoneLocalSettingsState: CameraphoneLocalSettingsState

    /**
     * Executed on every postStreamStart and undone with unExecute in postStreamStop, so the
     * periodic profile refresh runs only around streaming.
     */
    @Inject
    lateinit var updateProfileCacheEveryFifteenSeconds: UpdateProfileCacheEveryFifteenSeconds

    /**
     * Passed straight into AnalyticsComponent; the service never calls it itself.
     */
    @Inject
    lateinit var shouldSendDateOfStartingOfLastRecordingEventUseCase: ShouldSendDateOfStartingOfLastRecordingEventUseCase

    /**
     * Also only handed to AnalyticsComponent.
     */
    @Inject
    lateinit var updateDateOfStartingOfLastRecordingEventUseCase: UpdateDateOfStartingOfLastRecordingEventUseCase

    /**
     * Observed in subscribeOnUpdatingPremium to react when the premium flag changes.
     */
    @Inject
    lateinit var checkPremiumFromCacheUseCase: CheckPremiumFromCacheUseCase

    /**
     * Non-null from onCreate on; also wrapped by timerCacheListenerAdapter so cache changes reach
     * analytics.
     */
    internal var analyticsComponent: AnalyticsComponent? = null
    /**
     * Its status stream is subscribed only after the component reports itself active.
     */
    private var cacheComponent: CacheComponent? = null
    /**
     * Bound as soon as it is created; exposes the battery event flow.
     */
    private var batteryComponent: BatteryStatusComponent? = null
    /**
     * Receives the shared mute state and the optional motion detector; also the source of the
     * barcode and motion flows.
     */
    internal var cameraComponent: CameraComponent? = null
    /**
     * Stays null when motion detection is disabled at application level.
     */
    private var motionDetectionComponent: MotionDetectionComponent? = null
    /**
     * Backs the device, registration and self-delete requests and supplies the remote config that
     * decides analytics ticking.
     */
    internal var networkComponent: NetworkComponent? = null
    /**
     * Owns the cloud connection and the viewers count flow.
     */
    private var transportComponent: TransportComponent? = null
    private var discoveryComponent: DiscoveryComponent? = null
    /**
     * Created at most once, on the first cache update whose remote config asks for statistics; the
     * null check keeps a second ticker from starting.
     */
    private var analyticsTimeTicker: AnalyticsTimeTicker? = null
    private var streamAudioMuteState: StreamAudioMuteState? = null
    /**
     * Replaced each time the cache component becomes active; the old one is disposed first so only
     * one cache subscription is live.
     */
    private var cacheDisposable: Disposable? = null
    /**
     * Holds the profile-refresh subscription of the current stream; disposed and replaced on each
     * postStreamStart.
     */
    private var checkPremiumDisposable: Disposable? = null

    /**
     * Set in onCreate and by setDeviceName; being lateinit, reading it before onCreate throws.
     */
    private lateinit var deviceName: String

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    internal lateinit var connectionStatusService: StateFlowConnectionStatusAdapter

    /**
     * Stream session.
     */
    private val streamSession = StreamSession()

    // Lifecycle
    //===========================================================================
    override fun onCreate() {
        // Dagger injection must run before any injected field is read, which starts on the next
        // statement.
        super.onCreate()
        initDagger()
        // Seeded with the saved audio preference; the collector launched at the end of onCreate
        // keeps it in sync afterwards.
        val muteState = StreamAudioMuteStateImpl(
            isUserAllowedAudioRecording = cameraphoneLocalSettingsState.audioRecording().current()
        )
        streamAudioMuteState = muteState
        // Motion detection is built before CameraComponent because that constructor takes the
        // detector, possibly null.
        initConnectionStatusComponent()
        initMotionDetectionComponent()

        // A blank saved name falls back to the build manufacturer and model joined by a space; a
        // non-blank saved name is used as is.
        deviceName = CameraPhonePreference.getCameraName(this).let {
            if (it.isNotBlank()) return@let it
            else "${Build.MANUFACTURER} ${Build.MODEL}"
        }

        cameraComponent = CameraComponent(
            context = this,
            lifecycleOwner = this,
            streamAudioMuteState = muteState,
            motionDetectionComponent = motionDetectionComponent
        )
        val repository = CameraPhoneRemoteConfigRepositoryImpl()
        // The injected Retrofit builder produces the camera API that NetworkComponent calls.
        val api = builder.build().create(ZalravioCameraApi::class.java)
        networkComponent = NetworkComponent(api, repository)
        cacheComponent = CacheComponent(this)
        transportComponent = TransportComponent(this, networkRestrictionChecker)
        // Restriction changes drive the cloud link: becoming available starts an asynchronous
        // connect, becoming unavailable disconnects.
        networkRestrictionChecker.setOnAvailabilityLister(object : OnRestrictionChangedListener {
            override fun onAvailable() {
                Timber.d("Restrictions onAvailable()")
                transportComponent?.tryCloudConnectAsync()
            }

            override fun onUnavailable() {
                Timber.d("Restrictions onUnavailable()")
                transportComponent?.disconnectCloud()
            }
        })

        // The same repository instance goes to NetworkComponent and to analytics, so both read one
        // remote config cache.
        analyticsComponent = AnalyticsComponent(
            instance = ZalravioAnalytics.getInstance(),
            shouldSendDateOfStartingOfLastRecordingEventUseCase = shouldSendDateOfStartingOfLastRecordingEventUseCase,
            updateDateOfStartingOfLastRecordingEventUseCase = updateDateOfStartingOfLastRecordingEventUseCase,
            remoteConfigCacheAnalytics = repository,
        )
        discoveryComponent = DiscoveryComponent(this)
        // analyticsComponent was assigned just above, so the assertion holds here; the adapter
        // must exist before handleNewCacheState runs.
        timerCacheListenerAdapter = TimerCacheListenerAdapterFactory().create(analyticsComponent!!)
        createAndBindBatteryComponent()

        // Cache state is listened to only once the component is active, and the callback fires
        // again on each reactivation, resubscribing each time.
        cacheComponent?.apply {
            addStateChangeCallback(object : DefaultComponentStateChangeCallback() {
                override fun onComponentActive() {
                    listenComponentCacheState()
                }
            })
        }
        localSettingsComponent = LocalSettingsComponent(
            remoteSettingsRepository = remoteSettingsRepository,
            listener = LocalSettingsChangeListener(service = this)
        )

        // Every component field used here is assigned earlier in this method, so the assertions
        // hold; the orientation listener lives only in the registry.
        streamSession.registry.apply {
            putComponent(CameraComponent::class.java, cameraComponent!!)
            putComponent(NetworkComponent::class.java, networkComponent!!)
            putComponent(CacheComponent::class.java, cacheComponent!!)
            putComponent(TransportComponent::class.java, transportComponent!!)
            putComponent(BatteryStatusComponent::class.java, batteryComponent!!)
            putComponent(AnalyticsComponent::class.java, analyticsComponent!!)
            putComponent(OrientationListenerComponent::class.java, OrientationListenerComponent(this@CameraStreamingService))
            putComponent(DiscoveryComponent::class.java, discoveryComponent!!)
            putComponent(LocalSettingsComponent::class.java, localSettingsComponent!!)
        }
        // Only logs lifecycle events under the service tag.
        temporaryServiceLifecycleObserver()
        // Puts the service in the foreground at once with the ready text, before any stream
        // starts.
        showServiceReadyState()
        subscribeOnUpdatingPremium()
        subscribeToStreamNotifications()

        // Mirrors later changes of the audio preference into the mute state used by the camera.
        lifecycleScope.launch {
            cameraphoneLocalSettingsState.audioRecording().observe().collect { isAudioRecording ->
                muteState.setUserAllowRecording(isAudioRecording)
            }
        }
        // When the camera component offers no motion flow the safe call skips collecting entirely.
        lifecycleScope.launch {
            motionDetectionState()?.collect { isMotionDetected ->
                Timber.d("Motion detected: $isMotionDetected")
            }
        }
        lifecycleScope.launch {
            batteryStatusFlow()?.collect { batteryInfo ->
                Timber.d("Battery status: $batteryInfo")
            }
        }
        // viewersCountFlow asserts transportComponent non-null, which holds because it was created
        // earlier in onCreate.
        lifecycleScope.launch {
            viewersCountFlow().collect { count ->
                Timber.d("Viewers count: $count")
            }
        }
    }

    /**
     * Wraps the system connectivity notifications in a StateFlow adapter that connectionStatusFlow
     * exposes.
     */
    private fun initConnectionStatusComponent() {
        val connectionStatusNotificationService = ConnectionStatusNotificationService(this)
        connectionStatusService = StateFlowConnectionStatusAdapter(connectionStatusNotificationService)
        // Must be balanced by the unregister in onDestroy.
        connectionStatusService.register()

        lifecycleScope.launch {
            connectionStatusService.connectionEventFlow().collect { status ->
                Timber.d("Connection status: $status")
            }
        }
    }

    private fun initMotionDetectionComponent() {
        // When the flag is off the component field stays null and the camera works without a
        // detector.
        if (ZalravioApplication.isMotionDetectionEnabled()) {
            motionDetectionComponent = MotionDetectionComponent(this)
        }
    }

    /**
     * NOTIFICATION_ID is shared by startForeground and notify, so each new notification replaces
     * the same shown entry rather than adding one.
     */
    companion object {
        /**
         * Tag for logs.
         */
        private const val TAG = "CameraStreamingService"

        /**
         * Notification id.
         */
        private const val NOTIFICATION_ID = 1337

        /**
         * Notification intent request code.
         */
        private const val CAMERA_PHONE_NOTIFICATION_INTENT_REQUEST_CODE = 2204
    }

    /**
     * distinctUntilChanged drops repeats and skip(1) drops the first distinct value, so only real
     * changes after startup are reported: emissions true, true, false reach the subscriber as
     * false alone.
     */
    private fun subscribeOnUpdatingPremium() {
        val disposable = checkPremiumFromCacheUseCase.execute()
            .distinctUntilChanged()
            .skip(1L)
            .subscribe({ isPremium ->
                cameraphoneUiListener?.onPremiumChanged(isPremium)
                // Uses the non-short-circuit and, so isStreamingActive is evaluated on every
                // change; the stop path runs only when premium is lost while streaming.
                if (!isPremium and isStreamingActive()) {
                    // The limit message goes to the shared notification id before the stream is
                    // stopped.
                    showNotification(
                        text = baseContext.resources.getString(R.string.cameramode_notification_streaming_time_limit),
                    )
                    postStreamStop()
                }
            }, Throwable::printStackTrace)
        // Cleared together with the other subscriptions in onDestroy.
        compositeDisposable.add(disposable)
    }

    /**
     * Only logs each notification pushed by the stream notification listener.
     */
    private fun subscribeToStreamNotifications() {
        lifecycleScope.launch {
            streamNotificationStateFlow.collect { notification ->
                Timber.d("Stream notification: $notification")
            }
        }
    }

    /**
     * Binding happens right at creation so the battery flow is live before the registry and
     * collectors use it.
     */
    private fun createAndBindBatteryComponent() {
        batteryComponent = BatteryStatusComponent(this).apply {
            bind()
        }
    }

    /**
     * Logs each service lifecycle event; it changes no state.
     */
    private fun temporaryServiceLifecycleObserver() {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                Timber.tag(TAG).d("Service lifecycle event: $event")
            }
        })
    }

    /**
     * Teardown releases settings, connectivity and session first, then subscriptions, the silence
     * player and power locks, and cancels the job that scopes the analytics ticker.
     */
    override fun onDestroy() {
        localSettingsComponent?.release()
        connectionStatusService.unregister()
        // Releasing the session lets the registered components drop their resources.
        streamSession.release()
        compositeDisposable.clear()
        emptyAudioPlayer.stop()
        powerControlFacade.unlockAll()
        // Cancelling the job cancels coroutineContext, which the analytics ticker runs in.
        job.cancel()
        stopForeground(true)
        stopSelf()
        super.onDestroy()
    }

    /**
     * Clients reach the public methods through this binder, which wraps the service itself.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    /**
     * Because onUnbind returns true, returning clients land here; the settings socket is reopened
     * only if it was closed.
     */
    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        localSettingsComponent?.let {
            if (!it.isConnectionOpen()) {
                openWebSocketConnection()
            }
        }
    }

    /**
     * Called when all clients have unbound with [Context.unbindService].
     * Return true if you would like to have the service's [onRebind]
     * method later called when new clients bind to it.
     *
     * @param intent The Intent that was used to bind to this service, as given to [Context.bindService]. Note that any extras that were included with the Intent at that point will not be seen here.
     * @return Return true if you would like to have the service's [onRebind] method later called
     * when new clients bind to it.
     * @see Service.onUnbind
     */
    override fun onUnbind(intent: Intent?): Boolean {
        // Release torch if streaming is inactive
        if (!isStreamingActive()) {
            // The torch is kept on while streaming and turned off only when no stream runs after
            // the last client leaves.
            cameraphoneLocalSettingsState.disableTorch()
        }
        return true
    }

    /**
     * Called when the task is removed from the recents screen.
     *
     * @param rootIntent The original root Intent that was used to launch the task that is being removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Swiping the task away ends any running stream, stops the watchdog and removes the
        // foreground service.
        super.onTaskRemoved(rootIntent)
        // Stop stream if it is active
        if (isStreamingActive()) {
            stopStreaming()
        }
        watchdogController.stop()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Called by the system every time a client explicitly starts the service by calling
     * [android.content.Context.startService], providing the arguments it supplied and a
     * unique integer token representing the start request.  Do not call this method directly.
     *
     * @param intent Provides the intent.
     * @param flags Provides the flags.
     * @param startId Provides the start Id.
     * @return Returns the [Service.START_NOT_STICKY] flag, so the service is not re-created
     * automatically after its process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Nothing is read from the start intent; work begins only through binder calls.
        super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY
    }

    /**
     * Called from client to bind + connect preview.
     */
    fun bindPreview(resolution: Size, previewView: PreviewView) {
        // Preview is started purely through a command; the resolution argument is not passed on.
        streamSession.processCommand(
            StartPreviewCommand(previewView = previewView)
        )
    }

    /**
     * Stops preview.
     */
    fun unbindPreview() {
        // Routed through the session like every other camera action.
        streamSession.processCommand(StopPreviewCommand())
    }

    /**
     * Called from client to stop media stream.
     */
    fun stopStreaming(callback: () -> Unit = {}) {
        // Stops the session first, then records in preferences that no stream is running, leaves
        // the foreground state and finally runs the caller's callback.
        postStreamStop()
        CameraPhonePreference.setLastStreamIsRunning(context = this@CameraStreamingService, value = false)
        stopForeground(true)
        callback()
    }

    /**
     * Adds self-stopping on top of stopStreaming for clients that want the service gone.
     */
    fun stopStreamingAndDestroy() {
        stopStreaming()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Created on first use; started in postStreamStart and stopped on stop and in onDestroy.
     */
    private val emptyAudioPlayer: MediaPlayerFacade by lazy {
        val factory = SilenceMediaPlayerFactory()
        factory.create(applicationContext)
    }

    /**
     * Started when the stream reports Started, stopped on Stopped, on Error and when the task is
     * removed.
     */
    private val watchdogController: WatchdogController by lazy {
        WatchdogController(applicationContext)
    }

    /**
     * The silence player, notification reset, power locks and profile refresh run on every call,
     * even when a stream is already active; only the start command itself is skipped then.
     */
    fun postStreamStart() {
        emptyAudioPlayer.start()
        resetStreamNotificationState()
        powerControlFacade.lockAll()
        // The previous refresh subscription is disposed so repeated starts never run two refresh
        // loops.
        checkPremiumDisposable?.dispose()
        checkPremiumDisposable = updateProfileCacheEveryFifteenSeconds
            .execute()
            .subscribe({}, Throwable::printStackTrace)
            .also(compositeDisposable::add)
        // Skip start request if streaming is already active
        if (streamSession.isStreamingInactive()) {
            // The command carries this service's state handler and a fresh notification listener,
            // so session callbacks come back here.
            val command = StartStreamCommand(
                deviceName = deviceName,
                streamStatusListener = ::handleNewStreamState,
                streamNotificationListener = createStreamNotificationListener(),
            )
            // Override quality from local settings
            command.setOverrideQuality(cameraphoneLocalSettingsState.current().quality)
            // Quality from the saved local settings is set on the command before it is processed.
            streamSession.processCommand(command)
        }
    }

    /**
     * Created on first use; lockAll on start and unlockAll on stop and destroy.
     */
    private val powerControlFacade by lazy {
        val factory = PowerControlFacadeFactory()
        factory.create(applicationContext)
    }

    /**
     * Reports Stopped directly through handleNewStreamState instead of waiting for a session
     * callback, so the notification and UI update at once.
     */
    fun postStreamStop() {
        streamSession.processCommand(StopStreamCommand())
        emptyAudioPlayer.stop()
        powerControlFacade.unlockAll()
        // Stops the periodic profile refresh started in postStreamStart.
        updateProfileCacheEveryFifteenSeconds.unExecute()
        handleNewStreamState(StreamState.Stopped)
    }

    /**
     * Returns the barcode analyzer's event flow, or null when the camera component or analyzer is
     * absent.
     */
    fun postStartBarcodeDetection(): StateFlow<String>? {
        streamSession.processCommand(DetectQrCodeCommand())
        return cameraComponent?.barcodeAnalyzer()?.eventFlow()
    }

    /**
     * Sent through the session like the other commands.
     */
    fun postCancelCommand() {
        streamSession.processCommand(CancelCommand())
    }

    /**
     * Indicates is stream active.
     *
     * @return indicates that stream is active.
     */
    fun isStreamingActive(): Boolean {
        // Delegates to the session, the single holder of stream state.
        return streamSession.isStreamingActive()
    }

    /**
     * Adapter that passes cache changes to analytics.
     */
    private lateinit var timerCacheListenerAdapter: TimeCacheListenerAdapter

    /**
     * Handles new cache state.
     *
     * @param cache new cache state.
     */
    private fun handleNewCacheState(cache: CacheInfo) {
        // Statistics ticking starts only when remote config enables it and no ticker exists,
        // ticking every intervalToSendStatisticsMills in this service's coroutine context.
        networkComponent?.getRemoteConfigCacheAnalytics()?.let { remoteConfig ->
            if (remoteConfig.shouldSendToStatistic && analyticsTimeTicker == null) {
                analyticsTimeTicker = AnalyticsTimeTicker(
                    analyticsTimeListener = timerCacheListenerAdapter,
                    millisecondsToTick = remoteConfig.intervalToSendStatisticsMills,
                    coroutineContext = coroutineContext,
                ).also(AnalyticsTimeTicker::start)
            }
        }
        // The same cache value feeds the session, the StateFlow, the UI listener and the analytics
        // adapter.
        streamSession.cacheState = cache
        cacheInfoFlow.value = cache
        cameraphoneUiListener?.onCacheStatusChanged(cache.size, cache.duration)
        timerCacheListenerAdapter.onBufferChanged(cache)
    }

    fun currentCacheState() = streamSession.cacheState
    /**
     * Starts with an empty cache so collectors get a value before the first real update.
     */
    private var cacheInfoFlow: MutableStateFlow<CacheInfo> = MutableStateFlow(CacheInfo.createEmpty())

    /**
     * Read-only view of the cache state updated by handleNewCacheState.
     */
    fun cacheInfoFlow(): StateFlow<CacheInfo> = cacheInfoFlow

    /**
     * Battery status subject.
     *
     * @return battery status subject.
     */
    fun batteryStatusFlow() = batteryComponent?.eventFlow()

    /**
     * Viewers count publish subject.
     *
     * @return viewers count publish subject.
     */
    fun viewersCountFlow(): Flow<Int> = transportComponent!!.viewersCount()

    /**
     * Exposes the adapter's flow registered in initConnectionStatusComponent.
     */
    fun connectionStatusFlow(): StateFlow<ConnectionStatus> = connectionStatusService.connectionEventFlow()

    /**
     * Begin listening cache component state events.
     */
    private fun listenComponentCacheState() {
        // Null when the cache component is absent, in which case the chain yields no subscription.
        val cacheStatusFlowable = cacheComponent?.getCacheStatusFlowable()
        // Throttle emissions per provided time in millis to avoid UI lags
        cacheDisposable?.dispose()
        // throttleLatest passes the first update at once, then at most one latest value per
        // second: updates at 0, 200 and 700 ms deliver 0 immediately and 700 when the window ends.
        val disposable = cacheStatusFlowable
            ?.throttleLatest(1000L, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ cache: CacheInfo? ->
                cache?.let(::handleNewCacheState)
            }, Throwable::printStackTrace)
        // Stored so the next activation can dispose this subscription before making a new one.
        cacheDisposable = disposable
    }

    /**
     * Handle new stream state.
     *
     * @param streamState new stream state.
     */
    private fun handleNewStreamState(streamState: StreamState) {
        // Local settings hear about every state, including errors, before the notification
        // changes.
        localSettingsComponent?.notifyStreamStateChanged(streamState)
        when (streamState) {
            is StreamState.Started -> {
                watchdogController.start()
                val message = getString(R.string.cameramode_notification_streaming)
                showForegroundNotification(text = message)
            }

            is StreamState.Stopped -> {
                watchdogController.stop()
                showServiceReadyState()
            }

            is StreamState.Error -> watchdogController.stop()
            else -> {
                Timber.d("Bypassing stream state $streamState")
            }
        }
        // An Error is not stored, so getLastStreamState keeps the last non-error state.
        if (streamState !is StreamState.Error) streamSession.streamState = streamState
        // The UI listener still receives every state, errors included.
        cameraphoneUiListener?.onStreamStatusChanged(streamState)
    }

    /**
     * Holds the latest stream notification; null means none since the last stream start.
     */
    internal val streamNotificationStateFlow: MutableStateFlow<StreamNotification?> = MutableStateFlow(null)

    /**
     * Each start gets a new listener that writes into the shared notification StateFlow.
     */
    private fun createStreamNotificationListener(): OnStreamNotificationListener {
        return object : OnStreamNotificationListener {
            override fun onNotificationSended(notification: StreamNotification) {
                streamNotificationStateFlow.value = notification
            }
        }
    }

    /**
     * Clears the previous stream's notification before a new start.
     */
    private fun resetStreamNotificationState() {
        streamNotificationStateFlow.let {
            it.value = null
        }
    }

    /**
     * Shows foreground notification with optional close action.
     *
     * @param text text.
     */
    private fun showForegroundNotification(text: String, closeAction: NotificationCompat.Action? = null) {
        // Reuses NOTIFICATION_ID, so the ready and streaming texts replace each other in one
        // foreground notification.
        startForeground(NOTIFICATION_ID, createNotification(text, closeAction))
    }

    private fun showServiceReadyState() {
        val message = getString(R.string.cameramode_notification_ready)
        showForegroundNotification(text = message)
    }

    /**
     * Shows notification with optional close action.
     *
     * @param text text.
     */
    private fun showNotification(text: String, closeAction: NotificationCompat.Action? = null) {

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .let {
                // Updates the same notification id without changing foreground status.
                it.notify(NOTIFICATION_ID, createNotification(text, closeAction))
            }
    }

    /**
     * Creates notification.
     *
     * @param text        text.
     * @param closeAction optional close action.
     * @return notification.
     */
    private fun createNotification(text: String, closeAction: NotificationCompat.Action? = null): Notification {
        // On Android O and later the channel is registered on each call; re-registering an
        // existing channel id keeps a single channel.
        val channelId = "camera_channel_01"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(channelId, "Camera service notifications", importance).also {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(it)
            }
        }
        val builder = NotificationCompat.Builder(this, channelId)
        val notificationIntent = CameraphoneActivity.getIntent(context = baseContext)
        // FLAG_UPDATE_CURRENT makes this fixed request code reuse one pending intent that opens
        // the camera-phone activity.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            CAMERA_PHONE_NOTIFICATION_INTENT_REQUEST_CODE,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        // The setters configure builder in place; the notification actually returned is built
        // after the optional action is added below.
        builder.setContentTitle(baseContext.resources.getString(R.string.app_name))
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(R.drawable.ic_cameramode_service)
            .setContentIntent(pendingIntent)
            .build()

        // Without a close action the notification has no buttons.
        if (closeAction != null) {
            builder.addAction(closeAction)
        }

        return builder.build()
    }

    /**
     * Only one UI listener is held; a new registration replaces the previous one.
     */
    fun registerUiListener(listenerCameraphone: CameraphoneUiListener) {
        this.cameraphoneUiListener = listenerCameraphone
    }

    /**
     * Clearing the listener stops all UI callbacks.
     */
    fun unregisterUiListener() {
        this.cameraphoneUiListener = null
    }

    /**
     * Null when there is no camera component or the camera offers no detector state.
     */
    fun motionDetectionState(): StateFlow<Boolean>? = cameraComponent?.getMotionDetectorState()

    /**
     * Gets service's binder.
     */
    private val binder = ServiceBinder(service = this)

    /**
     * Returns the name resolved in onCreate or the one last set.
     */
    fun getDeviceName(): String = deviceName

    /**
     * The new name is kept in memory and saved to preferences so the next onCreate reads it back.
     */
    fun setDeviceName(name: String) {
        deviceName = name
        CameraPhonePreference.setCameraName(context = this, cameraName = deviceName)
    }

    // Last known state of the stream
    fun getLastStreamState(): StreamState = streamSession.streamState

    /**
     * These network calls return null when the network component is absent.
     */
    fun postFetchDevices(): Flow<ApiResult<List<CameraPhoneDevice>>>? = networkComponent?.fetchDevices()

    fun postDeleteDevice(deviceId: String): Flow<ApiResult<String>>? = networkComponent?.deleteDevice(deviceId = deviceId)

    fun postDeleteSelf(): Flow<ApiResult<Any>>? = networkComponent?.deleteSelf()

    fun postFetchRegistration(): Flow<CameraphoneRegistrationInfo?>? = networkComponent?.fetchRegistration()

    /**
     * Archive cleanup runs as a session command.
     */
    fun sendCleanupArchiveStorage() {
        streamSession.processCommand(CleanupArchiveStorageCommand())
    }

    /**
     * The stream is stopped first so caching cannot continue while self-delete and cleanup run.
     */
    fun sendSelfDeleteAndCleanup() {
        // Stop stream before cleanup to prevent cache recording
        postStreamStop()
        streamSession.processCommand(SelfDeleteAndCleanupCommand())
    }

    /**
     * Forwards the user's Wi-Fi-only flag, which can trigger the restriction listener set in
     * onCreate.
     */
    fun notifyWifiOnlyModeChanged(isEnabled: Boolean) {
        networkRestrictionChecker.updateUserWifiRestriction(isEnabled)
    }

    /**
     * Closes the settings socket; onRebind reopens it when a client returns.
     */
    fun closeWebSocketConnection() {
        localSettingsComponent?.closeConnection()
    }

    /**
     * Fetching the socket address and connecting run in lifecycleScope, so they are cancelled when
     * the service is destroyed.
     */
    fun openWebSocketConnection() {
        lifecycleScope.launch {
            localSettingsComponent?.getWebSocketServerUrlAndConnect()
        }
    }

    /**
     * Builds the service component on top of the application component and fills every injected
     * field of this service.
     */
    private fun initDagger() {
        DaggerCameraStreamingServiceComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(this))
            .build().inject(this)
    }

    /**
     * Coroutine job.
     */
    private val job = Job()

    /**
     * Override [CoroutineScope.coroutineContext].
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * Gathers the premium and profile-refresh subscriptions so onDestroy can clear them together.
     */
    private val compositeDisposable = CompositeDisposable()
}

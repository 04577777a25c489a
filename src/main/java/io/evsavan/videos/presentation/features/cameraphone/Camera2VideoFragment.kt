/*
 * Runs the phone-as-camera screen. It inflates the preview and control views, binds to a
 * foreground streaming service on each resume and unbinds on each pause, and turns the service's
 * stream, cache, battery and notification callbacks into updates to the button, chronometer and
 * status icons. A tap on the start button must pass a permission check and a bound-service check;
 * it then either shows a stop confirmation or posts a start to the service. Each service
 * connection cancels and relaunches the collector coroutines kept in batteryStatusJob and
 * serviceCollectorJobs, so one set runs per bind. Errors from the service, the view model and the
 * stream state all reach handleError, which maps exception types to toasts.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.Manifest
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.iterator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager

import com.jakewharton.rxbinding3.view.clicks

import io.evsavan.videos.R
import io.evsavan.videos.data.api.battery.model.BatteryStatus
import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.appmode.AppMode
import io.evsavan.videos.databinding.FragmentCamera2VideoBinding
import io.evsavan.videos.domain.exceptions.BarcodeNotFoundException
import io.evsavan.videos.domain.models.StreamNotification
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.auth.AuthActivity
import io.evsavan.videos.presentation.features.bottomfragments.feedback.FeedbackFormBottomFragment
import io.evsavan.videos.presentation.features.cameraphone.common.CameraPhonePreference
import io.evsavan.videos.presentation.features.cameraphone.common.REQUIRED_STREAMING_PERMISSIONS
import io.evsavan.videos.presentation.features.cameraphone.common.DeviceAccountHolder
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryInfo
import io.evsavan.videos.presentation.features.cameraphone.dagger.DaggerCameraPhoneComponent
import io.evsavan.videos.presentation.features.cameraphone.dialogs.AboutDialog
import io.evsavan.videos.presentation.features.cameraphone.dialogs.ManageArchiveDialog
import io.evsavan.videos.presentation.features.cameraphone.dialogs.MicrophoneUnavailableDialog
import io.evsavan.videos.presentation.features.cameraphone.dialogs.SharingLinkDialog
import io.evsavan.videos.presentation.features.cameraphone.dialogs.StopStreamDialog
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view.CameraphoneSettingsDialog
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view.OnValueChangedListener
import io.evsavan.videos.presentation.features.cameraphone.errors.CameraphoneException
import io.evsavan.videos.presentation.features.cameraphone.errors.NetworkExceptionCause
import io.evsavan.videos.presentation.features.cameraphone.service.AsyncServiceBinder
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService
import io.evsavan.videos.presentation.features.cameraphone.service.CameraphoneUiListener
import io.evsavan.videos.presentation.features.cameraphone.service.StreamState
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneNavigator
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneViewModelFactory
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraphoneViewModel
import io.evsavan.videos.presentation.utils.PermissionUtil
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.ThrottleEventLogger
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameraPhoneCacheStatusEvent
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameraPhoneErrorEvent
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameraPhoneOpenMonitorEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingSkippedEvent
import io.evsavan.videos.presentation.utils.exhaustive
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig
import io.evsavan.videos.presentation.utils.permissions.PermissionRequester
import io.reactivex.disposables.CompositeDisposable

import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import retrofit2.HttpException

import timber.log.Timber

/**
 * Also implements the permission-result callback interface, but the permission flow itself goes
 * through permissionRequester, whose success callback calls runOrStopStream.
 */
class Camera2VideoFragment : Fragment(), ActivityCompat.OnRequestPermissionsResultCallback {

    @Inject
    lateinit var camerasRepository: CamerasRepository

    @Inject
    lateinit var cameraPhoneViewModelFactory: CameraPhoneViewModelFactory

    @Inject
    lateinit var cameraPhoneNavigator: CameraPhoneNavigator

    @Inject
    lateinit var throttleEventLogger: ThrottleEventLogger

    @Inject
    lateinit var cameraphoneLocalSettingsState: CameraphoneLocalSettingsState

    /**
     * Writes elapsed stream time into the start button on each tick; its isRunning flag is how
     * processStreamState tells a fresh Started from a repeated one.
     */
    @Inject
    lateinit var chronometer: Chronometer

    /**
     * getInstance returns null while unbound and is used where absence is tolerated; the
     * suspending bindAndGetInstance is used inside coroutines; bindAndGetInstanceBlocking is used
     * from plain callbacks such as the fragment result listener and the archive button.
     */
    @Inject
    lateinit var serviceBinder: AsyncServiceBinder<CameraStreamingService>

    /**
     * Built lazily from the injected factory, so nothing may read it before initDagger has run in
     * onCreate.
     */
    internal val viewModel: CameraphoneViewModel by viewModels(factoryProducer = { cameraPhoneViewModelFactory })

    /**
     * Holds the debounced start-button subscription; cleared in onDestroyView so each new view
     * subscribes once.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    internal lateinit var binding: FragmentCamera2VideoBinding
    private var eventListener: CameramodeEventReceiver? = null
    /**
     * Set from the arguments in onCreateView and cleared once autostart runs, so a later resume
     * and rebind does not start the stream a second time.
     */
    private var isAutostartRequested = false
    /**
     * Cancelled whenever the barcode scanner is closed, skipped, or an error arrives from the view
     * model.
     */
    var barcodeJob: Job? = null
    /**
     * Replaced on every service connection; the previous job is cancelled first so only one
     * battery collector runs.
     */
    private var batteryStatusJob: Job? = null
    /**
     * Collector jobs tied to one service connection; onServiceConnectedHandler cancels and clears
     * them before launching the next set.
     */
    private val serviceCollectorJobs = mutableListOf<Job>()
    /**
     * Reset to false every time a new view is created.
     */
    internal var isFirstStartEventSended: Boolean = false
    /**
     * Set when the user leaves through back or the camera-view menu item; onPause then asks the
     * service to close its web socket before unbinding.
     */
    var shouldCloseWebSocket: Boolean = false
    /**
     * Registered with the fragment while it is being constructed; once every requested permission
     * is granted it goes straight to runOrStopStream.
     */
    private val permissionRequester = PermissionRequester(false).apply {
        register(this@Camera2VideoFragment)
        setSuccessfulCallback {
            runOrStopStream()
        }
    }

    /**
     * One listener per fragment, registered with the service on every bind and unregistered on
     * every pause.
     */
    private val serviceUiListener = createServiceUiListener()

    companion object {
        private const val BARCODE_ANIMATION_DURATION: Long = 600
        const val FRAGMENT_TAG = "camera2video"
        private const val REQUESTED_STREAM_AUTOSTART = "requested_stream_autostart"
        private const val OPEN_WITH_FRAGMENT = "open_with_fragment"
        private const val OPEN_FROM = "open_from"

        // A true flag is read back in onCreateView and makes processAutostartRoutine start the
        // stream as soon as the service connects with all permissions held.
        fun newInstance(requestedStreamAutostart: Boolean): Camera2VideoFragment {
            return Camera2VideoFragment().apply {
                arguments = bundleOf(Pair(REQUESTED_STREAM_AUTOSTART, requestedStreamAutostart))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDagger()
        // True whenever the activity intent carries an "open_from" extra, whatever its value; a
        // fresh Started state then sends the user back to the auth screen.
        viewModel.isOpenFromAuthSharingFragment = requireActivity().intent.hasExtra("open_from")

        (cameraPhoneNavigator as CameraPhoneNavigatorImpl).attachActivity(requireActivity())
        // Registered on every creation, so a stop-stream dialog that outlived this fragment still
        // reaches the new one.
        requireActivity().supportFragmentManager.setFragmentResultListener(StopStreamDialog.REQUEST_KEY, this) { _, _ ->
            serviceBinder.bindAndGetInstanceBlocking().postStreamStop()
            // The view model is told the stream is no longer running here directly, without
            // waiting for a Stopped state from the service.
            viewModel.isRunningStream(false)
        }
    }

    override fun onDestroy() {
        (cameraPhoneNavigator as CameraPhoneNavigatorImpl).detachActivity()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Missing arguments or a missing key both count as no autostart.
        isAutostartRequested = arguments?.getBoolean(REQUESTED_STREAM_AUTOSTART) ?: false
        binding = FragmentCamera2VideoBinding.inflate(inflater, container, false)
        binding.cameraPreview.apply {
            // COMPATIBLE makes the CameraX PreviewView render through a TextureView instead of a
            // SurfaceView.
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        }
        // Ending a scan cancels any pending barcode job and tells the view model, the same two
        // steps the skip button runs.
        binding.cameraphoneBarcodeScannerView.onBarcodeScannedEnded = {
            barcodeJob?.cancel()
            viewModel.onBarcodeScannerClosed()
        }

        binding.cameraphoneBarcodeScannerView.onSuccessMessageClosed = BarcodeScannerClosedListener(this)
        binding.actionStartStream.setText(
            getString(R.string.cameraphone_action_start_stream)
        )

        // The label then shows elapsed time while streaming; onDestroyView removes this listener
        // so ticks never write into a destroyed binding.
        chronometer.setOnChronometerTickListener { instance ->
            binding.actionStartStream.setText(instance.getFormattedString())
        }

        attachOnBackPressedCallback()

        binding.actionStartStream.also {
            // Debounce passes only the last tap of a burst after 300 ms of quiet, so a double tap
            // toggles the stream once, not twice.
            compositeDisposable.add(
                it.clicks()
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        requestPermissionsAndRunOrStopStream()
                    }
            )
        }
        isFirstStartEventSended = false
        // Skipping pairing is logged first and then closes the scanner exactly like a finished
        // scan.
        binding.root.findViewById<TextView>(R.id.barcode_scanner_skip_button).setOnClickListener {
            ZalravioAnalytics.getInstance().logEvent(PairingSkippedEvent())
            barcodeJob?.cancel()
            viewModel.onBarcodeScannerClosed()
        }
        permissionRequester.attachUi(this)

        // Runs in the view lifecycle scope, so this collector ends when the view is destroyed, not
        // when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            collectCameraState(this@Camera2VideoFragment)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.actionShowSettings.setOnClickListener {
            showMoreDialog()
        }
        binding.archiveStatus.setOnClickListener {
            // The archive icon is only visible while the service reports cached data, see
            // processCacheState.
            ZalravioAnalytics.getInstance().logEvent(CameraPhoneCacheStatusEvent())
            showManageArchiveDialog()
        }
    }

    override fun onDestroyView() {
        // Removes the tick listener first so the chronometer cannot touch the binding after the
        // view is gone.
        chronometer.setOnChronometerTickListener(null)
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Paired with unbindStreamingService in onPause, so the fragment holds the service only
        // while resumed.
        bindStreamingService()
    }

    override fun onPause() {
        super.onPause()
        // The web socket is closed only when the user is leaving, not on an ordinary pause such as
        // a screen turning off.
        if (shouldCloseWebSocket) {
            serviceBinder.getInstance()?.closeWebSocketConnection()
        }

        // Finishes running layout transitions at once so no animation continues against a paused
        // view.
        TransitionManager.endTransitions(binding.root as ViewGroup)

        unbindStreamingService()
        eventListener?.unregister(requireContext())
    }

    /**
     * Back presses are handled in priority order: ignored while the scanner animates, close a
     * visible scanner, stop an active stream, and only otherwise leave the screen.
     */
    private fun attachOnBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.cameraphoneBarcodeScannerView.isAnimationShowing) {
                    return
                }
                if (binding.cameraphoneBarcodeScannerView.isBarcodeShown) {
                    viewModel.onBarcodeScannerClosed()
                    return
                }

                val service = serviceBinder.getInstance()
                if (service?.isStreamingActive() == true) {
                    service.postStreamStop()
                    return
                }
                shouldCloseWebSocket = true
                viewModel.navigateAfterCameraphoneDeletionOrClosing()
                // Disabling the callback lets further back presses fall through to the
                // dispatcher's other handlers while navigation proceeds.
                isEnabled = false
                return
            }
        })
    }

    private fun onServiceConnectedHandler(service: CameraStreamingService) {
        // The last stream state and cache info are replayed first so the UI matches the service
        // before any collector starts.
        processStreamState(service.getLastStreamState())
        service.currentCacheState().let { info ->
            processCacheState(info.size, info.duration)
        }

        batteryStatusJob?.cancel()
        // Launched in the fragment's lifecycle scope, so it survives view recreation until the
        // next connection replaces it.
        batteryStatusJob = lifecycleScope.launch {
            BatteryStatusCollector(this@Camera2VideoFragment, service).collect()
        }
        // Like the battery job, these collectors are cancelled on rebind, so each resume keeps a
        // single set of them.
        serviceCollectorJobs.forEach { it.cancel() }
        serviceCollectorJobs.clear()
        serviceCollectorJobs += lifecycleScope.launch {
            MotionDetectionObserver(this@Camera2VideoFragment, service)()
        }

        // Click listeners are reset on every connection so they always point at the current
        // service instance.
        binding.actionScanQrCode.setOnClickListener(BarcodeScannerClickListener(this, service))

        binding.actionSharingLink.setOnClickListener {
            showSharingLinkDialog()
        }

        serviceCollectorJobs += lifecycleScope.launch {
            SettingsUiCollector(this@Camera2VideoFragment).collect()
        }

        // Unlike the other collectors, the viewers count runs in the view lifecycle scope and also
        // stops with the view.
        serviceCollectorJobs += viewLifecycleOwner.lifecycleScope.launch {
            ViewersCountCollector(this@Camera2VideoFragment, service).collect()
        }

        subscribeToBarcodeScreenState()
        // Autostart is only considered once every permission in REQUIRED_STREAMING_PERMISSIONS is
        // held.
        if (hasAllRequiredPermissions()) {
            processAutostartRoutine(service)
        }
    }

    /**
     * Example: newInstance(true) makes the first connection disable the button, mark the stream
     * running, clear the flag and launch AutostartRoutine; the next resume then takes the early
     * branch unless the view model reports isSwitchedToBarcode.
     */
    private fun processAutostartRoutine(service: CameraStreamingService) {
        if (!isAutostartRequested && !viewModel.isSwitchedToBarcode) {
            viewModel.enableStreamButton()
            viewModel.isRunningStream(false)
            return
        }

        viewModel.disableStreamButton()
        viewModel.isRunningStream(true)
        isAutostartRequested = false

        lifecycleScope.launch {
            AutostartRoutine(service)()
        }
    }

    /**
     * Adds six collectors to serviceCollectorJobs, so they are cancelled along with the others on
     * the next connection.
     */
    private fun subscribeToBarcodeScreenState() {
        serviceCollectorJobs += lifecycleScope.launch {
            collectShowBarcodeScanner(this@Camera2VideoFragment)
        }
        serviceCollectorJobs += lifecycleScope.launch {
            collectShowSuccessBarcodeScanner(this@Camera2VideoFragment)
        }
        serviceCollectorJobs += lifecycleScope.launch {
            // Null values from the error channel are skipped; each real error cancels any barcode
            // job before it is shown.
            viewModel.error.openSubscription().consumeEach { error ->
                error?.let {
                    barcodeJob?.cancel()
                    handleError(error)
                }
            }
        }
        serviceCollectorJobs += lifecycleScope.launch {
            observeShowSharedLink()
        }
        serviceCollectorJobs += lifecycleScope.launch {
            collectRunningStream(this@Camera2VideoFragment)
        }
        serviceCollectorJobs += lifecycleScope.launch {
            observeEnabledStreamButton()
        }
    }

    /**
     * Each service callback is forwarded to the matching process method, which updates the view.
     */
    private fun createServiceUiListener(): CameraphoneUiListener = object : CameraphoneUiListener {
        override fun onStreamStatusChanged(state: StreamState) {
            processStreamState(state)
        }

        override fun onCacheStatusChanged(size: Long, duration: Long) {
            processCacheState(size, duration)
        }

        override fun onBatteryStatusChanged(info: BatteryInfo) {
            processBatteryState(info)
        }

        override fun onNotificationReceived(notification: StreamNotification) {
            processStreamNotification(notification)
        }
    }

    private fun processStreamState(state: StreamState) {
        Timber.d("processStreamState " + state)
        when (state) {
            StreamState.Starting -> {
                // nothing
            }

            // Started can arrive again when the service is rebound, so its side effects are
            // guarded by whether the chronometer already runs.
            StreamState.Started -> {
                // Only a fresh start, before the chronometer runs, returns to the sharing screen,
                // so a repeated Started on rebind does not navigate again.
                if (!chronometer.isRunning && viewModel.isOpenFromAuthSharingFragment) {
                    backToSharingFragment()
                }
                if (!chronometer.isRunning) {
                    // Starting only when stopped keeps elapsed time counting across rebinds.
                    chronometer.start()
                }
                binding.actionStartStream.apply {
                    setText(chronometer.getFormattedString())
                    setReady()
                    startPulseAnimation()
                }
                viewModel.enableStreamButton()
                viewModel.setAppMode(AppMode.CAMERA)
                // A new StreamStateRoutine is launched each time a Started state is processed.
                lifecycleScope.launch {
                    StreamStateRoutine(this@Camera2VideoFragment)()
                }
            }

            StreamState.Stopped -> {
                // Stopped stops the chronometer, re-enables the button and restores the start
                // label in place of elapsed time.
                chronometer.stop()
                viewModel.enableStreamButton()
                binding.actionStartStream.stopPulseAnimation()
                showReadyStreamButton()
            }

            is StreamState.Error -> {
                // Error resets the button like Stopped, but also logs analytics and shows the
                // cause, and does not re-enable the button here.
                chronometer.stop()
                ZalravioAnalytics.getInstance().logEvent(CameraPhoneErrorEvent())
                binding.actionStartStream.stopPulseAnimation()
                showReadyStreamButton()
                handleError(state.cause)
            }
        }.exhaustive
    }

    private fun backToSharingFragment() {
        // Opens the auth activity with the "open_with_fragment" extra set to "open_from".
        val intent = AuthActivity.getStartIntent(requireActivity())
        intent.putExtra(OPEN_WITH_FRAGMENT, OPEN_FROM)
        startActivity(intent)
    }

    private fun showReadyStreamButton() {
        binding.actionStartStream.apply {
            setText(getString(R.string.cameraphone_action_start_stream))
            setReady()
        }
    }

    /**
     * Only size decides visibility; duration is just logged. Size 0 hides the icon, and any other
     * value, such as 1024, shows the uploading icon.
     */
    private fun processCacheState(size: Long, duration: Long) {
        Timber.d("Fragment processCacheState size($size), duration ($duration)")
        if (size != 0L) {
            binding.archiveStatus.setImageResource(R.drawable.ic_cameraphone_archive_uploading)
            binding.archiveStatus.visibility = View.VISIBLE
        } else {
            binding.archiveStatus.visibility = View.GONE
        }
    }

    internal fun processBatteryState(info: BatteryInfo) {
        // A level of -1 leaves the previous charge level on screen; the charging flag is always
        // applied and the raw info is still reported to the view model.
        if (info.level != -1) binding.batteryStatus.chargeLevel = info.level
        binding.batteryStatus.isCharging = info.charging

        viewModel.reportBatteryStateChange(BatteryStatus.fromBatteryInfo(info))
    }

    private fun bindStreamingService() {
        // Without every permission, binding is skipped and the missing ones are requested; the
        // next resume tries again.
        if (!permissionRequester.hasAllPermissionsGranted()) {
            permissionRequester.requestMissedPermissions()
            return
        }
        if (!serviceBinder.isBounded()) {
            // The foreground start happens only when not already bound, so a rebind does not start
            // it twice.
            serviceBinder.startForeground()
        }

        // ServiceExceptionHandler is installed as the coroutine's exception handler, so failures
        // while binding or connecting go to it instead of crashing the scope.
        lifecycleScope.launch(ServiceExceptionHandler(this@Camera2VideoFragment)) {
            val service = serviceBinder.bindAndGetInstance()

            // The listener is registered before the connection handler runs, so callbacks that
            // arrive during setup reach the UI.
            service.registerUiListener(serviceUiListener)

            onServiceConnectedHandler(service)
            bindPreviewView(service)
        }
    }

    private fun bindPreviewView(service: CameraStreamingService) {
        // Without CAMERA the service is still connected, but no preview is bound.
        if (!PermissionUtil.hasSelfPermission(requireActivity(), Manifest.permission.CAMERA)) {
            return
        }
        // Posted so it runs after the PreviewView is attached and has a display; getRealMetrics
        // gives the full screen including system bars, for example 1080 x 2340 on a portrait
        // phone.
        binding.cameraPreview.post {
            val metrics = DisplayMetrics()
            binding.cameraPreview.display.getRealMetrics(metrics)
            Timber.d("Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")
            val screenSize = Size(metrics.widthPixels, metrics.heightPixels)
            service.bindPreview(screenSize, binding.cameraPreview)
        }
    }

    /**
     * The preview and listener are released before unbinding, while the instance is still
     * reachable through getInstance.
     */
    private fun unbindStreamingService() {
        serviceBinder.getInstance()?.apply {
            unbindPreview()
            unregisterUiListener()
        }

        serviceBinder.unbind()
    }

    private fun hasAllRequiredPermissions(): Boolean {
        return PermissionUtil.hasSelfPermissions(
            requireActivity(),
            REQUIRED_STREAMING_PERMISSIONS
        )
    }

    /**
     * Start-button taps pass three gates: missing permissions are requested, an unbound service
     * only shows a toast, and only then does the stream toggle.
     */
    private fun requestPermissionsAndRunOrStopStream() {
        if (!permissionRequester.hasAllPermissionsGranted()) {
            permissionRequester.requestMissedPermissions()
            return
        }
        if (!serviceBinder.isBounded()) {
            showToast("Waiting camera streaming service connection")
            return
        }
        runOrStopStream()
    }

    /**
     * An active stream only opens the confirmation dialog; the actual stop is posted by the
     * fragment result listener set up in onCreate.
     */
    private fun runOrStopStream() {
        lifecycleScope.launch {
            val service = serviceBinder.bindAndGetInstance()
            if (service.isStreamingActive()) {
                showStopStreamDialog()
            } else {
                // The button shows loading and is disabled until the service reports Started or an
                // error.
                binding.actionStartStream.setLoading()
                viewModel.disableStreamButton()
                viewModel.isRunningStream(true)
                startStream()
            }
        }
    }

    internal suspend fun stopStream() {
        val service = serviceBinder.bindAndGetInstance()
        service.postStreamStop()
    }

    internal suspend fun startStream() {
        // The running flag is saved before the start is posted to the service.
        CameraPhonePreference.setLastStreamIsRunning(requireContext(), true)
        val service = serviceBinder.bindAndGetInstance()
        service.postStreamStart()
    }

    /**
     * Each exception type gets its own toast, and every exception is logged afterwards whatever
     * branch handled it.
     */
    internal fun handleError(exception: Throwable) {
        when (exception) {
            is HttpException -> {
                showToast(exception.message ?: "Unexpected server error")
            }

            is CameraInfoUnavailableException -> {
                showToast(exception.message!!)
            }

            is CameraphoneException -> {
                // CameraphoneException carries a reason that selects the message, see
                // handleCameraphoneException.
                handleCameraphoneException(exception)
            }

            is BarcodeNotFoundException -> {
                showToast(getString(R.string.barcode_scanner_error_wrong_barcode))
            }

            is UnknownHostException -> {
                showToast(getString(R.string.no_internet_connection))
            }

            else -> {
                showToast(exception.message ?: "Unexpected error")
            }
        }
        Timber.e(exception, "Caught exception")
    }

    private fun processStreamNotification(notification: StreamNotification) {
        when (notification) {
            is StreamNotification.MicrophoneUnavailable -> showMicrophoneUnavailableDialog()
        }.exhaustive
    }

    /**
     * NotPremium deliberately shows nothing; any reason not listed falls back to the exception's
     * own message.
     */
    private fun handleCameraphoneException(exception: CameraphoneException) {
        val reason = exception.reason
        when (reason) {
            is NetworkExceptionCause.MaxDevices -> {
                showMaxDevicesError()
            }

            is NetworkExceptionCause.NotPremium -> {
                // no message for this cause
            }

            is NetworkExceptionCause.NotRegistered -> {
                showToast(
                    "Can't register this device as camera!"
                )
            }

            is NetworkExceptionCause.NoConnection -> {
                showToast(
                    resources.getString(
                        R.string.no_internet_connection
                    )
                )
            }

            else -> { // Unknown exception
                showToast(exception.message)
            }
        }
    }

    /**
     * Makes the quality label visible and picks the premium or common short title from the flag.
     */
    internal fun setQualityUi(isHighQuality: Boolean) {
        val textRes = if (isHighQuality) {
            R.string.cameramode_premium_quality_title_short
        } else {
            R.string.cameramode_common_quality_title_short
        }
        binding.qualityStatus.visibility = View.VISIBLE
        binding.qualityStatus.setText(textRes)
    }

    private fun showMaxDevicesError() {
        showToast(getString(R.string.cameramode_maximum_devices_limit))
    }

    private fun showStopStreamDialog() {
        val dialog = StopStreamDialog()
        showDialogFragment(dialog, "stop_stream_dialog")
    }

    /**
     * The popup uses OverflowMenuStyle through a themed context; the feedback item is shown only
     * when the remote config flag "show_report_issue" is set.
     */
    private fun showMoreDialog() {
        val ctw = ContextThemeWrapper(requireContext(), R.style.OverflowMenuStyle)
        val popupMenu = PopupMenu(ctw, binding.actionShowSettings)
        popupMenu.inflate(R.menu.menu_cameraphone_more)
        popupMenu.menu.iterator().forEach { menuItem ->
            if (menuItem.itemId == R.id.menu_action_feedback) {
                menuItem.isVisible = RemoteConfig.getFlagValue("show_report_issue")
            }
        }
        popupMenu.setOnMenuItemClickListener {
            onMoreMenuClicked(it)
        }
        popupMenu.show()
    }

    /**
     * Returns true for every click, including item IDs not matched below, so the menu treats all
     * clicks as handled.
     */
    private fun onMoreMenuClicked(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_cameraphone_action_about -> {
                showDialogFragment(AboutDialog(), "about_fragment")
            }

            R.id.menu_cameraphone_action_camera_view -> {
                ZalravioAnalytics.getInstance().logEvent(CameraPhoneOpenMonitorEvent())
                // Leaving for the camera view stops an active stream first, then marks the web
                // socket for closing and navigates away.
                lifecycleScope.launch {
                    val service = serviceBinder.getInstance()
                    service?.let {
                        if (it.isStreamingActive()) {
                            stopStream()
                        }
                    }
                    shouldCloseWebSocket = true
                    viewModel.navigateAfterCameraphoneDeletionOrClosing()
                }
            }

            R.id.menu_cameraphone_action_delete -> {
                showCameraphoneDeleteAlert()
            }

            R.id.menu_cameraphone_action_settings -> {
                showSettingsDialog()
            }
            R.id.menu_action_feedback -> {
                val bottomSheetDialog = FeedbackFormBottomFragment.newInstance()
                bottomSheetDialog.setFullScreenMode()
                showDialogFragment(bottomSheetDialog, FeedbackFormBottomFragment::class.java.simpleName)
            }
        }
        return true
    }

    private fun showCameraphoneDeleteAlert() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.cameraphone_delete_device_title)
        builder.setMessage(R.string.cameraphone_delete_device_text)
        // Confirming delete goes to DeleteAlertClickListener; cancel just dismisses the dialog.
        builder.setPositiveButton(R.string.action_delete, DeleteAlertClickListener(this))
            .setNegativeButton(android.R.string.cancel, DismissClickListener)
        builder.create().show()
    }

    /**
     * Shows the preloader together with the status, action and settings controls; hidePreloaderUi
     * hides the same five views.
     */
    internal fun showPreloaderUi() {
        binding.apply {
            preloaderFrame.visibility = View.VISIBLE
            statusPanel.visibility = View.VISIBLE
            actionPanel.visibility = View.VISIBLE
            actionShowSettings.visibility = View.VISIBLE
            actionStartStream.visibility = View.VISIBLE
        }
    }

    internal fun hidePreloaderUi() {
        binding.apply {
            preloaderFrame.visibility = View.GONE
            statusPanel.visibility = View.GONE
            actionPanel.visibility = View.GONE
            actionShowSettings.visibility = View.GONE
            actionStartStream.visibility = View.GONE
        }
    }

    private fun showSettingsDialog() {
        // A settings change updates the Wi-Fi icon and notifies the service when it is bound; when
        // it is unbound, only the icon changes.
        val listener = object : OnValueChangedListener<Boolean> {
            override fun onChanged(isWifiOnlyMode: Boolean) {
                binding.wifiStatus.visibility = if (isWifiOnlyMode) View.VISIBLE else View.GONE
                serviceBinder.getInstance()?.notifyWifiOnlyModeChanged(isWifiOnlyMode)
            }
        }
        showDialogFragment(
            CameraphoneSettingsDialog.newInstance(listener, DeviceAccountHolder.deviceId),
            "settings_dialog"
        )
    }

    private fun showManageArchiveDialog() {
        val dialog = ManageArchiveDialog()
        // The dialog is handed the service directly, obtained with a blocking bind on the click.
        dialog.service = serviceBinder.bindAndGetInstanceBlocking()
        showDialogFragment(dialog, "manager_archive_dialog")
    }

    private fun showSharingLinkDialog() {
        val dialog = SharingLinkDialog.newInstance(viewModel.cameraId)
        showDialogFragment(dialog, "sharing_link_dialog")
    }

    private fun showMicrophoneUnavailableDialog() {
        val dialog = MicrophoneUnavailableDialog()
        showDialogFragment(dialog, "microphone_unavailable_dialog")
    }

    /**
     * Does nothing when the fragment is detached from its activity.
     */
    private fun showDialogFragment(fragment: DialogFragment, tag: String) {
        activity?.supportFragmentManager?.let { fragment.show(it, tag) }
    }

    private fun showToast(message: String?) {
        // Toasts are skipped when there is no activity or it is finishing.
        if (activity != null && !requireActivity().isFinishing) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Must run before any injected field or the view model is used; onCreate calls it first for
     * this reason.
     */
    private fun initDagger() {
        val cameraPhoneComponent = DaggerCameraPhoneComponent
            .builder()
            .appComponent(ZalravioApplication.getApplicationComponent(context))
            .build()
        cameraPhoneComponent.inject(this)
    }
}

/*
 * Drives one camera's detail screen: a video player switching between live and archive playback, a
 * scrollable timeline with recorded fragments and preview images, a day picker, a carousel for
 * switching cameras, range export through the system download manager, and menu actions for
 * favourites, rename, delete, sharing, settings, streaming and web scanning. Timeline,
 * date-picker, export and player callbacks all end in play(), which chooses live or archive from a
 * date, while view-model LiveData and flows push archive, size, progress and camera-set updates
 * back in. Shared state is cameraId, which picks the player manager, plus isArchiveLoaded,
 * isScrolling and the current Glide target, which together gate preview loading. Setup order
 * matters: onCreate injects and reads the camera id, onViewCreated builds screenRotation,
 * onActivityCreated wires the views and subscriptions, and onStart prepares the player.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.videos.R
import io.evsavan.videos.data.DeviceIdComparator
import io.evsavan.videos.data.api.cameras.model.Archive
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.databinding.FragmentCameraDetailsBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.archive.history.PreviewsViewModel
import io.evsavan.videos.presentation.features.archive.history.RotationListener
import io.evsavan.videos.presentation.features.archive.history.fragmentdownload.DownloadControllerImpl
import io.evsavan.videos.presentation.features.auth.AuthActivity
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity
import io.evsavan.videos.presentation.features.cameradetails.dialogs.CameraPhoneWasDeleteDialog
import io.evsavan.videos.presentation.features.cameradetails.main.di.DaggerCameraDetailsFragmentComponent
import io.evsavan.videos.presentation.features.cameradetails.main.viewmodel.CameraDetailsViewModel
import io.evsavan.videos.presentation.features.cameradetails.main.viewmodel.CameraDetailsViewModelFactory
import io.evsavan.videos.presentation.features.cameradetails.player.PlayerViewManager
import io.evsavan.videos.presentation.features.cameradetails.player.views.activities.FullscreenVideoActivity
import io.evsavan.videos.presentation.features.cameradetails.player.views.callbacks.ZalravioPlayerCallbacks
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.DeviceChannelPlayerStatus
import io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.BasePlayerHolder
import io.evsavan.videos.presentation.features.cameradetails.settings.CameraSettingsBottomSheetFragment
import io.evsavan.videos.presentation.features.cameradetails.view.SharingLinkBottomSheetFragment
import io.evsavan.videos.presentation.features.webhint.view.WebHintActivity
import io.evsavan.videos.presentation.ui.GlideApp
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.ui.wigets.cameracarousel.CameraCarouselAdapter
import io.evsavan.videos.presentation.ui.wigets.datepicker.callback.TimePickerClickListener
import io.evsavan.videos.presentation.ui.wigets.datepicker.model.TimePickerModel
import io.evsavan.videos.presentation.ui.wigets.timeline.PreviewImage
import io.evsavan.videos.presentation.ui.wigets.timeline.TileInterval
import io.evsavan.videos.presentation.ui.wigets.timeline.TimelinePreviewImageView
import io.evsavan.videos.presentation.ui.wigets.timeline.TimelineView
import io.evsavan.videos.presentation.ui.wigets.timeline.export.ExportVideoView
import io.evsavan.videos.presentation.ui.wigets.timeline.listeners.CompleteHandler
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment
import io.evsavan.videos.presentation.utils.AlertUtils
import io.evsavan.videos.presentation.utils.DateUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.ArchiveDateTappedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.ArchivePlaybackFailedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.ArchivePlaybackRequestedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.CameraRenameEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.CameraSwitchEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.DeleteCameraEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.ExportVideoEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.FullScreenModeEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.LiveMode
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.LivePlaybackFailedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.LivePlaybackRequestedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.PlaybackEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.SoundPlaybackToggledEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.TimelineMinutesScrollEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.TimelineSecondsScrollEvent
import io.evsavan.videos.presentation.utils.orientation_chaning.presentation.ScreenRotation

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import timber.log.Timber

class CameraDetailsFragment : Fragment(), ZalravioPlayerCallbacks,
    TimePickerClickListener, ExportVideoView.ExportViewInteractiveListener,
    TimelineView.TimelineViewCallback, TimelineView.TimelineViewDataSource {

    /**
     * Filled by initDagger in onCreate; here it only supplies the "this device created the camera"
     * flag sent with each analytics event.
     */
    @Inject
    lateinit var deviceIdComparator: DeviceIdComparator

    /**
     * Looked up again on every access from the current cameraId, so once switchToCamera reassigns
     * cameraId, every later call reaches the manager for the new camera. Reading it before
     * cameraId is set throws, because cameraId is lateinit.
     */
    val playerViewManager: PlayerViewManager get() {
        return PlayerViewManager.getInstance(cameraId)
    }
    /**
     * Built once on first use and then reused, so the isVisible and isAdded checks in
     * onCameraWasDeleteOnCameraPhoneSide and showDialogFragment always look at the same dialog
     * instance.
     */
    private val cameraPhoneWasDeleteDialog by lazy { CameraPhoneWasDeleteDialogProvider(this)() }
    /**
     * lazy keeps its first result, so if context is null on first access this stays null for the
     * fragment's life. Every caller uses a safe call, so the export steps are then silently
     * skipped.
     */
    internal val downloadController by lazy { context?.let { DownloadControllerImpl(it) } }
    /**
     * Assigned in onViewCreated through newInitScreenRotation and replaced each time the view is
     * recreated. onActivityCreated, onResume, onPause and onDestroyView all read it, so they
     * depend on onViewCreated having run.
     */
    private lateinit var screenRotation: ScreenRotation
    /**
     * Taken from screenRotation in onActivityCreated. It is switched off while the overflow menu
     * or the rename and delete dialogs are open, and back on when they close.
     */
    private var mOrientationListener: OrientationEventListener? = null

    var isPreviewLoading: Boolean = false
    lateinit var previewsViewModel: PreviewsViewModel
    /**
     * True between timelineViewStartScroll and timelineViewEndScroll; timelineView(didScrollTo)
     * draws previews only while it is set.
     */
    private var isScrolling = false
    /**
     * Makes preparePlayer start playback on the first onStart only; later starts just reattach the
     * holder and the volume listener.
     */
    private var isFirstStart = true
    /**
     * The last 10-second bucket drawn by showPreviewOnPlayerHolder; a cursor move that stays
     * inside the same bucket is skipped.
     */
    private var previousCursorTime = Date()
    private lateinit var cameraActivity: CameraDetailsActivity
    private var progressDialog: AlertDialog? = null
    /**
     * Set once an archive arrives in onArchiveLoaded. Scroll previews, day changes and
     * showPreviewOnPlayerHolder do nothing until then.
     */
    private var isArchiveLoaded = false
    /**
     * Holds only the high-priority preview load. Clearing it before scrolls end, days change, huge
     * jumps and resets cancels that request, so an old frame cannot land on the player holder.
     */
    private var target: CustomViewTarget<TimelinePreviewImageView, Bitmap>? = null
    /**
     * Matches DownloadManager's completion broadcast; it is registered with dmReceiver in
     * onActivityCreated and unregistered in onDestroy.
     */
    private val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
    private var menu: Menu? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var cameraDetailViewModelFactory: CameraDetailsViewModelFactory

    lateinit var binding: FragmentCameraDetailsBinding
    /**
     * Created through the injected cameraDetailViewModelFactory, so the first access must come
     * after initDagger, which onCreate runs first.
     */
    internal val viewModel: CameraDetailsViewModel by viewModels { cameraDetailViewModelFactory }
    private var actionBar: ActionBar? = null
    internal var carouselAdapter: CameraCarouselAdapter? = null


    /**
     * A main-looper handler that carries the delayed post in onArchiveLoaded and the
     * self-reposting fragmentsTimer; onDestroy drops all of its callbacks at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set from the arguments in onCreate and reassigned by switchToCamera. It keys the player
     * manager, the thumbnails, the view model, the dialogs and every analytics event.
     */
    lateinit var cameraId: String

    /**
     * Keeps the orientation listener off while the action bar's overflow menu is open and turns it
     * back on when the menu closes. configureActionBar attaches it.
     */
    private val onMenuVisibilityListener = object : ActionBar.OnMenuVisibilityListener {
        override fun onMenuVisibilityChanged(isVisible: Boolean) {
            setOrientationListenerEnabled(!isVisible)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before anything else, so the view-model factories exist before viewModel
        // is first touched. A missing argument gives an empty id. If arguments itself is null,
        // cameraId stays unset and later reads throw.
        initDagger()
        arguments?.let { arguments ->
            cameraId = arguments.getString(ARG_CAMERA_ID) ?: ""
        }
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a CameraDetailsActivity; the cast throws for any other host. The stored
        // reference supplies the fragment manager, the action bar, receiver registration and the
        // Glide context.
        cameraActivity = context as CameraDetailsActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Every later setup step reads binding, so this inflation must happen before
        // onActivityCreated and onViewCreated use it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_camera_details,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // previewsViewModel must exist before setupPlayerHolder, which asks it for the thumbnail
        // URL. screenRotation read below was already created in onViewCreated, which runs before
        // this method.
        previewsViewModel = ViewModelProvider(this, viewModelFactory)[PreviewsViewModel::class.java]
        setupPlayerHolder()
        setupActionBar()
        setupDatePicker()
        setupTimelineView()
        setupCameraCarousel()
        setupExportView()
        setupPreviews()
        setupProgressDialog()
        setupBatteryStatusObserver()

        mOrientationListener = screenRotation.orientationEventListener
        subscribeToViewModel()
        // Paired with the unregisterReceiver call in onDestroy; dmReceiver forwards each finished
        // download id to the download controller.
        cameraActivity.registerReceiver(dmReceiver, filter)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start so the player view and volume listener are reattached, but playback
        // itself starts only the first time.
        preparePlayer(cameraId)
    }

    override fun onResume() {
        super.onResume()
        playerViewManager.goToForeground()

        screenRotation.resume()
    }

    override fun onPause() {
        super.onPause()
        // The fragments timer stopped here is restarted only by showFragments or
        // timelineViewEndRangeSelector.
        playerViewManager.goToBackground()
        playerViewManager.setVolumeChangedListener(null)
        stopFragmentsUpdateTimer()
        screenRotation.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the player listener and every view callback that points back at this fragment.
        // Removing all handler callbacks also drops both the fragments timer and any pending 500
        // ms post from onArchiveLoaded.
        removeListenerFromPlayer()
        binding.timelineView.setTimelineViewCallback(null)
        binding.timelineView.setDataSource(null)
        binding.datePicker.setTimePickerItemClickListener(null)
        binding.exportView.setListener(null)
        handler.removeCallbacksAndMessages(null)
        previewsViewModel.clear()
        cameraActivity.unregisterReceiver(dmReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. For NEW_CAMERA_JOINED, a returned camera id is
        // passed to the view model, a result without the id sends the user to the dashboard, and
        // null data is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            NEW_CAMERA_JOINED -> {
                data?.let { intent ->
                    val newCameraId = intent.getStringExtra(RESULT_EXTRA_CAMERA_ID)
                    if (newCameraId != null) {
                        viewModel.newCameraAdded(newCameraId)
                    } else {
                        cameraActivity.goToDashboardActivity()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_camera_actions, menu)
        this.menu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each action runs its handler and then falls through, so the method always returns the
        // base class result.
        when (item.itemId) {
            R.id.menu_action_delete -> showCameraDeleteDialog()
            R.id.menu_action_favourites -> toggleCameraFavoriteMode()
            R.id.menu_action_rename -> showCameraRenameUi()
            R.id.menu_action_settings -> showSettings()
            R.id.menu_action_share -> showShareCameraDialog()
            R.id.menu_action_start_stream -> viewModel.changeStreamState(true)
            R.id.menu_action_stop_stream -> viewModel.changeStreamState(false)
            R.id.menu_action_web -> showWebHintIfNeeded()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Visibility is recomputed every time the menu is prepared; switchToCamera calls
     * invalidateOptionsMenu so this runs again for the new camera.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val favouritesItem = menu.findItem(R.id.menu_action_favourites)
        prepareFavoriteMenuItem(favouritesItem)

        val deleteMenuItem = menu.findItem(R.id.menu_action_delete)
        prepareDeleteMenuItem(deleteMenuItem)

        val shareMenuItem = menu.findItem(R.id.menu_action_share)
        prepareSharingMenuItem(shareMenuItem)

        val webHintMenuItem = menu.findItem(R.id.menu_action_web)
        prepareWebHintMenuItem(webHintMenuItem)

        val startStreamItem = menu.findItem(R.id.menu_action_start_stream)
        val stopStreamItem = menu.findItem(R.id.menu_action_stop_stream)
        prepareStreamStateMenuItem(startStreamItem, stopStreamItem)

        val settingsMenuItem = menu.findItem(R.id.menu_action_settings)
        prepareSettingsStateMenuItem(settingsMenuItem)
    }

    private fun prepareSettingsStateMenuItem(settingsItem: MenuItem) {
        settingsItem.isVisible = viewModel.cameraCanBeRemoteControlled()
    }

    private fun prepareStreamStateMenuItem(
        startStreamItem: MenuItem,
        stopStreamItem: MenuItem
    ) {
        startStreamItem.isVisible = viewModel.shouldShowStartRecordingButton()
        stopStreamItem.isVisible = viewModel.shouldShowStopRecordingButton()
    }

    private fun setupBatteryStatusObserver() {
        // The LiveData observer lives with the view lifecycle, while observeBatteryStatus runs in
        // the fragment's lifecycleScope.
        viewModel.batteryStatus.observe(viewLifecycleOwner) {
            binding.playerHolder.setBatteryStatus(it)
        }

        lifecycleScope.launch {
            observeBatteryStatus()
        }
    }

    private fun prepareSharingMenuItem(sharingItem: MenuItem) {
        sharingItem.isVisible = viewModel.cameraCanBeShared()
    }

    private fun prepareFavoriteMenuItem(menuItem: MenuItem) {
        // The star is shown only when the camera set holds more than one camera: with 1 camera it
        // is hidden, with 2 it shows. A null camera state falls back to the grey border icon.
        val favoritesCount = viewModel.cameraSetState.current().size
        val icon: Int = if (viewModel.cameraState.value?.isFavorite == true) {
            R.drawable.ic_baseline_star_24_blue
        } else {
            R.drawable.ic_baseline_star_border_24_gray
        }

        menuItem.isVisible = favoritesCount > 1
        menuItem.setIcon(icon)
    }

    private fun prepareDeleteMenuItem(menuItem: MenuItem) {
        menuItem.isVisible = viewModel.cameraCanBeDelete()
    }

    private fun prepareWebHintMenuItem(menuItem: MenuItem) {
        menuItem.isVisible = viewModel.canScanWeb()
    }

    private fun toggleCameraFavoriteMode() {
        // With no camera state yet nothing is sent; otherwise the inverted favourite flag goes to
        // the view model.
        viewModel.cameraState.value?.isFavorite?.let {
            viewModel.updateCameraFavourite(!it)
        }
    }

    private fun setOrientationListenerEnabled(isEnabled: Boolean) {
        // Does nothing when no listener exists yet or the device cannot detect orientation.
        mOrientationListener?.let {
            if (it.canDetectOrientation()) {
                if (isEnabled) it.enable() else it.disable()
            }
        }
    }

    private fun preparePlayer(cameraId: String?) {

        // cId is captured by the volume listener below, so its analytics event reports the camera
        // prepared at that moment even if cameraId changes later.
        val cId = cameraId ?: return
        playerViewManager.preparePlayer(
            binding.playerHolder as BasePlayerHolder,
            cameraActivity.applicationContext
        )

        playerViewManager.setVolumeChangedListener(object :
            PlayerViewManager.OnVolumeChangedListener {
            override fun stateChanged(isMuted: Boolean) {
                ZalravioAnalytics.getInstance().logEvent(
                    SoundPlaybackToggledEvent(
                        viewModel.isThisCameraphone(),
                        viewModel.isSingleCamera(),
                        viewModel.isSharedToMe(),
                        deviceIdComparator.isThisDeviceHasCreatedCamera(cId)
                    )
                )
            }
        })

        if (isFirstStart) {
            playerViewManager.playPlayer()
            isFirstStart = false
        }
    }

    internal fun onCamerasReceived(cameras: List<Camera>) {
        Timber.d("onCamerasReceived: cameras: $cameras")
        // An empty camera list leaves this screen for authentication and returns before the
        // carousel or action bar are touched.
        if (cameras.isEmpty()) {
            cameraActivity.goToAuthActivity()
            return
        }
        showCarousel(cameras)
        configureActionBar()
    }

    private fun showProgress(isVisible: Boolean) {
        // The timeline's clickable flag follows the progress flag, and the progress bar is shown
        // or hidden with it.
        binding.timelineView.isClickable = isVisible
        ViewUtils.showView(binding.progressBar, isVisible)
    }

    private fun showShareCameraDialog() {
        val sharingDialog = SharingLinkBottomSheetFragment.newInstance(cameraId)
        sharingDialog.show(cameraActivity.supportFragmentManager, "sharing_link_dialog")
    }

    private fun showSettings() {
        val fragment = CameraSettingsBottomSheetFragment.newInstance(cameraId)
        fragment.show(cameraActivity.supportFragmentManager, "camera_settings_bottom_fragment")
    }

    fun play(start: Date) {
        // The boundary is one second before now. With now at 10 000 ms, a start of 9 500 ms passes
        // 9 500 ≥ 9 000 and goes live, while 8 999 ms loads the archive at that time.
        val now = Date()
        // Anything within the last second is treated as live
        if (start.time >= now.time - 1000) {
            initializeLive()
        } else {
            initializeArchive(start)
        }
    }

    private fun onArchiveLoaded(archive: Archive) {
        // The audio flag is set before play so the player starts with the right audio state. The
        // timeline and date picker are then limited to archive.days.
        isArchiveLoaded = true
        playerViewManager.setArchiveAudioAvailable(archive.isAudioAvailable())
        play(viewModel.getTimeForDisplay())
        playerViewManager.getPlayer()?.setZalravioPlayerListener(this)
        previewsViewModel.getArchive().value = archive
        binding.timelineView.setMaximalDays(archive.days)
        binding.datePicker.setActiveDaysCount(archive.days)
        binding.datePicker.updateView()

        // After 500 ms the timeline loads its fragments and the 10-second refresh starts, previews
        // are rebuilt, and hour and minute tiles are requested for the current time.
        handler.postDelayed({
            showFragments()
            setupPreviews()
            loadPreviews()
        }, 500)
    }

    private fun showArchiveNotFound() {
        // With zero days, reloading the fragments empties the timeline. The archive is also
        // cleared in the previews model and the refresh timer stops.
        binding.timelineView.setMaximalDays(0)
        binding.timelineView.loadFragments()
        binding.datePicker.setActiveDaysCount(0)
        previewsViewModel.getArchive().setValue(null)
        stopFragmentsUpdateTimer()
    }

    private fun initializeLive() {
        // Clearing the video URI before setLive keeps the player from reopening an earlier archive
        // playlist.
        viewModel.initializePlayingMode(PlayerMode.LIVE)
        playerViewManager.setVideoUri(null)
        playerViewManager.setLive()
        playerViewManager.playPlayer()
    }

    private fun initializeArchive(start: Date) {
        // If no playlist URL exists for the date, nothing changes and the player stays in its
        // previous mode.
        viewModel.getArchivePlaylistUrl(start)?.let { url ->
            viewModel.initializePlayingMode(PlayerMode.ARCHIVE, start)
            playerViewManager.setArchiveUri(url)
            playerViewManager.setStartAt(start)
            playerViewManager.playPlayer()
            binding.playerHolder.hideBatteryStatus()
            binding.timelineView.setCurrentTime(start)
        }
    }

    private fun savePositionArchive() {
        // Live playback is left alone. In archive mode the player is pointed at the timeline's
        // current time so the next play resumes at the cursor; onPlayerPause calls this.
        if (!playerViewManager.isLive()) {
            val currentTime = binding.timelineView.getCurrentTime()
            viewModel.getArchivePlaylistUrl(currentTime)?.let { url ->
                playerViewManager.setArchiveUri(url)
                playerViewManager.setStartAt(currentTime)
            }
        }
    }

    private fun setupTimelineView() {
        binding.timelineView.setTimelineViewCallback(this)
        binding.timelineView.setDataSource(this)
    }

    override fun timelineViewFragments(
        timelineView: TimelineView,
        loadFragmentsFor: Date,
        completeHandler: CompleteHandler<Date, List<ArchiveFragment>>,
    ) {
        // The view model loads the fragments and answers through completeHandler, which receives
        // the list for the requested date.
        viewModel.loadArchiveFragments(loadFragmentsFor, completeHandler)
    }

    override fun timelineViewPreviews(
        timelineView: TimelineView,
        loadPreviewFor: Date,
        interval: TileInterval,
    ) {
        // A cached tile is posted straight away; on a miss the tile is loaded and arrives later
        // through the previews model.
        val previewImage: PreviewImage? = previewsViewModel.getCached(interval, loadPreviewFor)
        if (previewImage != null) {
            previewsViewModel.post(previewImage)

        } else {
            previewsViewModel.loadTile(interval, loadPreviewFor)
        }
    }

    override fun timelineViewEndScroll(scrollTo: Date?) {
        // Playback restarts at the scroll target, and a preview for that date replaces any pending
        // high-priority load once the archive is known.
        isScrolling = false
        scrollTo?.let {
            play(it)
            if (isArchiveLoaded) {
                GlideApp.with(cameraActivity).clear(target)
                val image = binding.playerHolder.getImageView() as TimelinePreviewImageView
                showPreviewOnPlayerHolder(it, image)
            }
        }
    }

    override fun timelineView(didScrollTo: Date?) {
        didScrollTo?.let { date ->
            if (isScrolling && isArchiveLoaded) {
                val image = binding.playerHolder.getImageView() as TimelinePreviewImageView
                showPreviewOnPlayerHolder(date, image)
            }
        }
    }

    override fun timelineViewStartScroll() {
        // Both the minute and the seconds scroll callbacks end here after logging their analytics
        // event.
        isScrolling = true
        playerViewManager.pausePlayer()
    }

    override fun timelineMinuteStartScroll() {
        ZalravioAnalytics.getInstance().logEvent(
            TimelineMinutesScrollEvent(
                false,
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )

        timelineViewStartScroll()

    }

    override fun timelineSecondsStartScroll() {
        ZalravioAnalytics.getInstance().logEvent(
            TimelineSecondsScrollEvent(
                false,
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )

        timelineViewStartScroll()

    }

    override fun changeDate(date: Date) {
        // Before any archive has loaded this does nothing, so the date picker and the tiles do not
        // move.
        if (isArchiveLoaded) {
            GlideApp.with(cameraActivity).clear(target)
            binding.datePicker.setCurrentDate(date)
            previewsViewModel.loadTiledHugePreviews(date, TileInterval.ONE_HOUR)
            previewsViewModel.loadTiledHugePreviews(date, TileInterval.ONE_MIN)
        }
    }

    override fun timelineViewStartRangeSelector() {
        // Entering range selection pauses playback, locks the date picker, fades the carousel out
        // while the export view appears, and halts the fragment refresh.
        playerViewManager.pausePlayer()
        binding.datePicker.setIsEnabled(false)
        binding.cameraCarousel.animate()
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    ViewUtils.showView(binding.exportView, true)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ViewUtils.showView(binding.cameraCarousel, false)
                }
            })
            .start()
        stopFragmentsUpdateTimer()
    }

    override fun timelineViewRangeSelected(start: Date?, end: Date?) {
        // Both ends are required. The size request answers later through exportFileSize and
        // showExportFileSizeString, and the stored range is read again by startDownloading.
        if (start != null && end != null) {
            binding.exportView.setDurationText(downloadController?.getExportDurationString(start, end))
            viewModel.getSizeArchive(start, end)
            downloadController?.setExportRange(start, end)
        }
    }

    override fun timelineViewEndRangeSelector() {
        // Leaving range selection restores playback at the display time, unlocks the picker, fades
        // the carousel back in over the export view and restarts the refresh timer.
        play(viewModel.getTimeForDisplay())
        binding.datePicker.setIsEnabled(true)
        ViewUtils.showView(binding.cameraCarousel, true)
        binding.cameraCarousel.alpha = 0f
        binding.cameraCarousel.animate()
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    ViewUtils.showView(binding.exportView, false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ViewUtils.showView(binding.cameraCarousel, true)
                }
            })
        startFragmentsUpdateTimer()
    }

    override fun timelineViewHugeJumpDetected() {
        // Only the pending high-priority preview is cancelled; playback is untouched.
        GlideApp.with(this).clear(target)
    }

    private fun setupDatePicker() {
        binding.datePicker.setTimePickerItemClickListener(this)
    }

    override fun onGetItem(item: TimePickerModel, oldDate: Date) {
        ZalravioAnalytics.getInstance().logEvent(
            ArchiveDateTappedEvent(
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )

        // The picked day keeps the current time of day. With the cursor at 14:30 today and a
        // picked day two days earlier, playback goes to 14:30 on that day.
        val currentTime = binding.timelineView.getCurrentTime()
        val startOfDay =
            DateUtils.getStartOfDay(currentTime)
        // Number of days between the current timeline day and the picked day
        val diff = item.date.time - startOfDay.time
        // The millisecond difference divided by one day, rounded. A picked midnight two days
        // earlier gives diff −172 800 000 and page −2.
        val page = (diff / 86400f / 1000).roundToInt()
        viewModel.loadArchiveFragments(item.date) { state ->
            when (state) {
                is LoadArchiveFragmentsState.NotFound -> {
                    // For a missing archive on any day but today, a warning is shown and the
                    // picker reverts to oldDate. Today's missing archive falls through with no
                    // change.
                    if (!DateUtils.isToday(item.date)) {
                        showArchiveNotFoundWarning()
                        binding.datePicker.setCurrentDate(oldDate)
                        return@loadArchiveFragments
                    }
                }
                is LoadArchiveFragmentsState.Accepted -> {
                    binding.timelineView.goTo(5, page)
                    // Adds the offset into the current day. With startOfDay at 00:00 and
                    // currentTime at 14:30, the offset is 52 200 000 ms, added to item.date.
                    val time = item.date.time + (currentTime.time - startOfDay.time)
                    val newDate = Date(time)
                    play(newDate)
                    setupPreviews()
                    previewsViewModel.loadTiledHugePreviews(newDate, TileInterval.ONE_HOUR)
                    previewsViewModel.loadTiledHugePreviews(newDate, TileInterval.ONE_MIN)
                }
                else -> {}
            }
        }
    }

    private fun subscribeToExportEvents() {
        // observeExportEvents runs in the fragment's lifecycleScope, launched once from
        // subscribeToViewModel.
        lifecycleScope.launch {
            observeExportEvents()
        }
    }

    /**
     * The completion is logged, then range selection and the progress dialog are closed before the
     * share chooser opens for the saved file.
     */
    internal fun completeDownloading(uri: Uri) {
        ZalravioAnalytics.getInstance().logEvent(
            ExportVideoEvent(
                ExportVideoEvent.Type.COMPLETE,
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )

        closeExporting()
        sendShareFileIntent(uri)
    }

    private fun setupProgressDialog() {
        // Cancelling the progress dialog cancels the current download; the dialog is built once
        // and reused by showProgressDialog.
        val cancelListener = Runnable {
            downloadController?.cancelDownload()
        }
        val title: String = resources.getString(R.string.export_video_downloading)
        progressDialog = AlertUtils.createProgressDialog(cameraActivity, title, cancelListener)
    }

    private fun setupExportView() {
        binding.exportView.setListener(this)
    }

    override fun exportStart() {
        ZalravioAnalytics.getInstance().logEvent(
            ExportVideoEvent(
                ExportVideoEvent.Type.REQUEST,
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )

        startDownloading()
    }

    /**
     * Hiding the range selector also leads the timeline into its end-of-range callback.
     */
    internal fun closeExporting() {
        binding.timelineView.hideRangeSelector()
        hideProgressDialog()
    }

    internal fun closeExportingWithError() {
        // After closing the export UI, an "archive not available" message is shown in a
        // cancellable dialog.
        closeExporting()
        val context = requireContext()
        AlertUtils.createCancellableProgressDialog(
            context, null, context.getString(R.string.sorry_archive_is_not_available), null
        ).show()
    }

    internal fun showProgressDialog() {
        progressDialog?.show()
    }

    private fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    private fun startDownloading() {
        // Both range ends must be set and the view model must return a URL; otherwise no download
        // starts. The range start is passed along with the URL.
        val start = downloadController?.exportRange?.start
        val end = downloadController?.exportRange?.end
        viewModel.getFragmentDownloadUrl(start, end)?.let { url ->
            downloadController?.exportRange?.start?.let {
                downloadController?.startDownload(url, it)
            }
        }
    }

    private fun sendShareFileIntent(uri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The read grant lets the app chosen in the chooser open the content URI without holding
        // its own permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.type = "video/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to_label)))
    }

    private fun showExportFileSizeString(fragmentSize: Long) {
        // The byte count from the view model is formatted by the download controller; with no
        // controller the text is set to null.
        binding.exportView.setFileSizeText(
            downloadController?.getFileSizeString(fragmentSize)
        )
    }

    private fun removeListenerFromPlayer() {
        // Runs in onDestroy so the player stops calling back into this fragment and stops playing.
        playerViewManager.getPlayer()?.setZalravioPlayerListener(null)
        playerViewManager.pausePlayer()
    }

    private fun setupCameraCarousel() {
        // After a camera is picked, the carousel scrolls back to its first item.
        carouselAdapter = CameraCarouselAdapter().apply {
            setOnItemClickListener {
                onCameraClicked(it)
                binding.cameraCarousel.scrollToPosition(0)
            }
        }

        binding.cameraCarousel.apply {
            layoutManager = LinearLayoutManager(cameraActivity, RecyclerView.HORIZONTAL, false)
            adapter = carouselAdapter
        }
        // Adds horizontal overscroll bounce to the carousel.
        OverScrollDecoratorHelper.setUpOverScroll(
            binding.cameraCarousel,
            OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL
        )
    }

    private fun showCarousel(result: List<Camera>) {
        // An empty list hides the carousel, but onCamerasReceived never passes an empty list here.
        carouselAdapter?.setItemsToCameraCarousel(result)
        ViewUtils.showView(binding.cameraCarousel, result.isNotEmpty())
    }

    private fun onCameraClicked(camera: Camera) {
        ZalravioAnalytics.getInstance().logEvent(
            CameraSwitchEvent(
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )

        // The switch event is logged with the previous camera's flags, because cameraId changes
        // only later in switchToCamera.
        viewModel.onCameraClicked(camera)
    }

    private fun setupPlayerHolder() {
        // The holder is set up with the current video URI and the camera's thumbnail before any
        // playback starts.
        binding.playerHolder.init()
        val videoUri = playerViewManager.videoUri.toString()
        val preview = previewsViewModel.getThumbnailUrl(cameraId)
        binding.playerHolder.setupPlayerView(cameraId,
            videoUri, preview, cameraActivity.applicationContext)
    }

    internal fun switchToCamera(camera: Camera?) {
        camera?.let{
            // The old player is released before cameraId changes, because playerViewManager
            // resolves its instance from cameraId. A non-null camera must carry a non-null id, or
            // the !! throws.
            playerViewManager.releaseVideoPlayer()
            cameraId = it.id!!
            binding.playerHolder.setupPlayerView(it, cameraActivity.applicationContext)
            configureActionBar()
            setTitle()
            cameraActivity.invalidateOptionsMenu()
            resetPreviews()
        }
    }

    override fun onPlayerPlay() {
    }

    override fun onSeekTo() {
    }

    override fun onSeekToDate(dateTime: Date?) {
    }

    override fun onPlayerPause() {
        // Saving the archive position on pause lets a later play resume at the timeline cursor.
        savePositionArchive()
    }

    private fun checkToCurrentCameraIsDelete() {
        viewModel.checkToCameraIsDelete(cameraId)
    }

    override fun onPlayerStatusChanged(status: DeviceChannelPlayerStatus?) {
        // Every status change, even null, triggers a deletion check for the current camera. Live
        // or archive is read once here and chooses the event type.
        val isLive = playerViewManager.isLive()
        checkToCurrentCameraIsDelete()
        status?.let {
            when (status) {
                DeviceChannelPlayerStatus.PAUSED -> {
                    val view = binding.playerHolder.getImageView()
                    // The frame may already be recycled, so drawing it is wrapped in a try block
                    // and any failure is reported to Crashlytics instead of crashing.
                    val bitmap: Bitmap? = playerViewManager.getPlayer().frame
                    try {
                        view.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(
                            RuntimeException(
                                "Canvas: trying to use a recycled bitmap, " +
                                        "but we caught it"
                            )
                        )
                    }
                }
                DeviceChannelPlayerStatus.CONNECTION -> {
                    // Live playback always reports the HLS mode.
                    val analyticsEvent: PlaybackEvent = if (isLive) {
                        LivePlaybackRequestedEvent(
                            cameraId,
                            viewModel.isThisCameraphone(),
                            viewModel.isSingleCamera(),
                            viewModel.isSharedToMe(),
                            deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId),
                            LiveMode.HLS
                        )
                    } else {
                        ArchivePlaybackRequestedEvent(
                            cameraId,
                            viewModel.isThisCameraphone(),
                            viewModel.isSingleCamera(),
                            viewModel.isSharedToMe(),
                            deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
                        )
                    }

                    ZalravioAnalytics.getInstance().logEvent(analyticsEvent)
                }
                DeviceChannelPlayerStatus.FAILED -> {
                    // The same live or archive split as the connection event, logged as a failure.
                    val errorEvent: PlaybackEvent = if (isLive) {
                        LivePlaybackFailedEvent(
                            cameraId,
                            viewModel.isThisCameraphone(),
                            viewModel.isSingleCamera(),
                            viewModel.isSharedToMe(),
                            deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId),
                            LiveMode.HLS
                        )
                    } else {
                        ArchivePlaybackFailedEvent(
                            cameraId,
                            viewModel.isThisCameraphone(),
                            viewModel.isSingleCamera(),
                            viewModel.isSharedToMe(),
                            deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
                        )
                    }

                    ZalravioAnalytics.getInstance().logEvent(errorEvent)
                }
                else -> {
                }
            }
        }
    }

    private fun showDialogFragment(dialogFragment: DialogFragment, tag: String) {

        // Showing a dialog that is already added would fail, so a repeat request is ignored.
        if (dialogFragment.isAdded)
            return

        dialogFragment.show(cameraActivity.supportFragmentManager, tag)
    }

    override fun onCurrentPositionTick() {
        var newTime: Date
        // Live mode follows the wall clock, while archive mode advances the timeline by one second
        // per tick, for example 12:00:05 becomes 12:00:06. The same time is published to the view
        // model.
        if (playerViewManager.isLive()) {
            newTime = Date()
        } else {
            val currentTime = binding.timelineView.getCurrentTime()
            newTime = DateUtils.addTimeInterval(currentTime, Calendar.SECOND, 1)
        }
        binding.timelineView.setCurrentTime(newTime)
        viewModel.currentPlaybackTime.value = newTime
    }

    override fun onNewArchiveFragmentPlay() {
        // When the player moves to another archive fragment, playback restarts at the view model's
        // display time.
        this.play(viewModel.getTimeForDisplay())
    }

    private fun subscribeToViewModel() {
        // The camera id is set before any observer is attached, so the first values already belong
        // to this camera.
        viewModel.setCameraId(cameraId)
        viewModel.cameraArchive.observe(viewLifecycleOwner) { archive ->
            onArchiveLoaded(archive)
        }

        viewModel.exportFileSize.observe(viewLifecycleOwner) { fileSize ->
            showExportFileSizeString(fileSize)
        }

        viewModel.archiveNotFoundEvent.observe(viewLifecycleOwner) {
            showArchiveNotFound()
        }

        viewModel.cameraWasNotFoundEvent.observe(viewLifecycleOwner) { deletedCameraId ->
            onCameraWasDeleteOnCameraPhoneSide(deletedCameraId)
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            showProgress(it)
        }

        subscribeToExportEvents()

        viewModel.cameraRenameEvent.observe(viewLifecycleOwner) {
            actionBar?.setTitle(it)
        }

        lifecycleScope.launch {
            observeCameraState()
        }

        lifecycleScope.launch {
            collectOrderedList()
        }

        lifecycleScope.launch {
            // Each camera-set update is collected by a CamerasCollector bound to this fragment.
            viewModel.cameraSetState.observe().collect(CamerasCollector(this@CameraDetailsFragment))
        }
    }

    private fun setupActionBar() {
        // Taken once from the host; it stays null if the host has no support action bar, and every
        // use is a safe call.
        actionBar = cameraActivity.supportActionBar
    }

    private fun onCameraWasDeleteOnCameraPhoneSide(deletedCameraId: String) {
        // A dialog that is already visible is not shown again for a repeated deletion event.
        if (cameraPhoneWasDeleteDialog.isVisible) return

        showDialogFragment(
            cameraPhoneWasDeleteDialog,
            "camera_phone_was_delete_dialog"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds and attaches a new screenRotation for each new view; onDestroyView detaches it.
        newInitScreenRotation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here pairs with the attach in newInitScreenRotation, so rotation callbacks
        // stop once the view is gone.
        screenRotation.detach()
    }

    private fun configureActionBar() {
        // The home and up buttons appear only with more than one camera. The menu listener is
        // removed before it is added, so repeated calls never register it twice.
        val camerasCount = viewModel.cameraSetState.current().size
        Timber.d("configureActionBar: count: $camerasCount")

        actionBar?.let {
            it.setHomeButtonEnabled(camerasCount > 1)
            it.setDisplayHomeAsUpEnabled(camerasCount > 1)
            it.removeOnMenuVisibilityListener(onMenuVisibilityListener)
            it.addOnMenuVisibilityListener(onMenuVisibilityListener)
        }
    }

    private fun setTitle() {
        actionBar?.let {
            it.title = viewModel.cameraState.value?.title
        }
    }

    private fun showFragments() {
        // Loads fragments once and then keeps them fresh through the 10-second timer.
        binding.timelineView.loadFragments()
        startFragmentsUpdateTimer()
    }

    private fun startFragmentsUpdateTimer() {
        // Removing first keeps at most one pending timer, even when this runs several times.
        handler.removeCallbacks(fragmentsTimer)
        handler.postDelayed(fragmentsTimer, 10000)
    }

    private fun stopFragmentsUpdateTimer() {
        handler.removeCallbacks(fragmentsTimer)
    }

    // Refreshes today's archive fragments every 10 seconds
    private val fragmentsTimer: Runnable = object : Runnable {
        override fun run() {
            // Reposts itself after each run, so it repeats until stopFragmentsUpdateTimer or
            // onDestroy removes it.
            binding.timelineView.requestFragmentsForTodayIfNeeded()
            handler.postDelayed(this, 10000)
        }
    }

    private fun setupPreviews() {
        // Resets first, so the timeline never builds previews on top of old ones.
        resetPreviews()
        binding.timelineView.buildPreviews()
    }

    private fun resetPreviews() {
        // Clears the timeline previews, cancels the pending high-priority Glide load and empties
        // the previews cache.
        binding.timelineView.resetPreviews()
        GlideApp.with(cameraActivity).clear(target)
        previewsViewModel.clear()
    }

    private fun loadPreviews() {
        // Both calls use the moment of the call, so the tiles cover the present.
        previewsViewModel.loadTiledHugePreviews(Date(), TileInterval.ONE_HOUR)
        previewsViewModel.loadTiledHugePreviews(Date(), TileInterval.ONE_MIN)
    }

    private fun showPreviewOnPlayerHolder(forDate: Date, imageView: TimelinePreviewImageView) {
        // Without a loaded archive there are no previews to show.
        if (!isArchiveLoaded) return
        // Round down to a 10 second step
        val interval = 10000L
        // Integer division drops the remainder; for example 12:00:37.250 becomes 12:00:30.000.
        val timeMillis = forDate.time / interval * interval
        val date = Date(timeMillis)
        // A cursor that is still inside the same 10-second bucket keeps the image already shown.
        if (date.compareTo(previousCursorTime) == 0) {
            return
        }
        previousCursorTime = date
        imageView.setDate(date)
        // The URL asks for the width of the ten-second tile.
        val size = TileInterval.TEN_SEC.tileSize
        val width: Int = size.getWidth()
        val url = viewModel.getPreviewUrl(date, width)
        // There are three paths: an image Glide already holds is read from its cache only;
        // otherwise a cached one-minute tile is shown at once while the exact frame loads;
        // otherwise the exact frame is fetched at high priority.
        if (previewsViewModel.isPreviewAlreadyLoadedByGlide(TileInterval.TEN_SEC, url)) {
            target = GlideApp.with(cameraActivity)
                .asBitmap()
                .priority(Priority.HIGH)
                .load(url)
                .onlyRetrieveFromCache(true)
                .into(
                    buildPreviewTarget(imageView, date)
                )
        } else {
            val fake = previewsViewModel.getCached(TileInterval.ONE_MIN, date)
            if (fake != null) {
                imageView.setDate(date)
                val image = fake.image

                // A recycled bitmap is reported to Crashlytics and the method returns, so no
                // exact-frame load starts.
                if (image.isRecycled) {
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException(
                        "Canvas: trying to use a recycled bitmap, but we caught it"
                    ))
                    return
                }
                imageView.setImageBitmap(fake.image)


                // This low-priority request is not kept in target, so clear(target) does not
                // cancel it. Its null date makes the result show whatever date the view has moved
                // to.
                GlideApp.with(cameraActivity)
                    .asBitmap()
                    .priority(Priority.LOW)
                    .load(url)
                    .into(buildPreviewTarget(imageView, null))
            } else {
                // Kept in target so the next scroll, day change or reset can cancel it.
                target = GlideApp.with(cameraActivity)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .load(url)
                    .into(
                        buildPreviewTarget(imageView, date)
                    )
            }
        }
    }

    // Shows the loaded preview unless the view has since moved to another date
    private fun buildPreviewTarget(
        imageView: TimelinePreviewImageView,
        date: Date?
    ): CustomViewTarget<TimelinePreviewImageView, Bitmap> =
        object : CustomViewTarget<TimelinePreviewImageView, Bitmap>(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // A result for a date the view has already left is dropped; a null date skips that
                // check.
                if (date == null || imageView.getDate() == date) {
                    imageView.setImageBitmap(resource)
                }
            }

            // A failed load leaves the current image unchanged.
            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            // A cleared request also leaves the shown image unchanged.
            override fun onResourceCleared(placeholder: Drawable?) {
            }
        }

    private fun newInitScreenRotation() {
        // Only 90° and 270° open fullscreen, passing the angle on; 0° and 180° do nothing.
        val listener = object : RotationListener {
            override fun onRotateTo90() {
                openFullScreenVideo(90)
            }

            override fun onRotateTo180() {
            }

            override fun onRotateTo270() {
                openFullScreenVideo(270)
            }

            override fun onRotateTo0() {
            }
        }
        // Uses the application context, and attach starts the rotation tracking that onResume and
        // onPause then resume and pause.
        screenRotation = ScreenRotation(cameraActivity.applicationContext, listener)
        screenRotation.attach()
    }

    private fun openFullScreenVideo(orientation: Int) {
        // Logs the open event, then starts the fullscreen activity with the camera id, the
        // rotation angle and the camera's flags.
        ZalravioAnalytics.getInstance().logEvent(
            FullScreenModeEvent(
                FullScreenModeEvent.Type.OPEN,
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )
        val intent = FullscreenVideoActivity.getStartIntent(
            cameraActivity, cameraId, false, orientation,
            viewModel.isThisCameraphone(),
            viewModel.isSingleCamera(),
            viewModel.isSharedToMe(),
            false
        )
        cameraActivity.startActivity(intent)
    }

    private fun showCameraRenameUi() {
        ZalravioAnalytics.getInstance().logEvent(
            CameraRenameEvent(
                CameraRenameEvent.Type.REQUEST,
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )

        // The current toolbar title fills the rename field. The new title reaches the action bar
        // through cameraRenameEvent.
        val toolbarToBeRenamed: Toolbar = cameraActivity.binding.toolbar
        AlertUtils.createRenameDialog(cameraActivity,
            toolbarToBeRenamed.title.toString(),
            object : AlertUtils.AlertDialogListener {
                override fun onPositiveResult(textFromEditText: String) {
                    ZalravioAnalytics.getInstance().logEvent(
                        CameraRenameEvent(
                            CameraRenameEvent.Type.CONFIRM,
                            viewModel.isThisCameraphone(),
                            viewModel.isSingleCamera(),
                            viewModel.isSharedToMe(),
                            deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
                        )
                    )

                    viewModel.updateCameraTitle(textFromEditText)
                }

                // Orientation tracking is off while the dialog shows and is back on when it
                // closes, so the screen does not switch to fullscreen mid-edit.
                override fun onDismiss() {
                    setOrientationListenerEnabled(true)
                }

                override fun onShow() {
                    setOrientationListenerEnabled(false)
                }
            }).show()
    }

    private fun showCameraDeleteDialog() {
        ZalravioAnalytics.getInstance().logEvent(
            DeleteCameraEvent(
                DeleteCameraEvent.Type.REQUEST,
                viewModel.isThisCameraphone(),
                viewModel.isSingleCamera(),
                viewModel.isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
            )
        )
        // Uses the same orientation on/off handling as the rename dialog.
        AlertUtils.createDeleteDialog(cameraActivity,
            R.string.are_you_sure_you_want_to_delete,
            object : AlertUtils.AlertDialogListener {
                override fun onPositiveResult(textFromEditText: String) {
                    // The delete request is sent before the DELETED event is logged.
                    viewModel.deleteCurrentCamera()
                    ZalravioAnalytics.getInstance().logEvent(
                        DeleteCameraEvent(
                            DeleteCameraEvent.Type.DELETED,
                            viewModel.isThisCameraphone(),
                            viewModel.isSingleCamera(),
                            viewModel.isSharedToMe(),
                            deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId)
                        )
                    )
                }

                override fun onDismiss() {
                    setOrientationListenerEnabled(true)
                }

                override fun onShow() {
                    setOrientationListenerEnabled(false)
                }
            }).show()
    }

    private fun onLocalPlayerStreamDisconnected() {
        // Switches views on the UI thread; with no attached activity, nothing happens.
        activity?.runOnUiThread {
            Timber.d("P2P Streaming: switched player surface to HLS")
            binding.nagibSurfaceView.visibility = View.GONE
            binding.playerHolder.visibility = View.VISIBLE
        }
    }

    private fun showArchiveNotFoundWarning() {
        // An OK button with no listener simply closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.datepicker_error_no_recordings)
            .setPositiveButton(getString(android.R.string.ok), null)
            .create().show()
    }

    private fun onP2PDiscoveryFetched(serviceInfoList: List<NsdServiceInfo>) {
        Timber.d("onP2PDiscoveryFetched: $serviceInfoList")
        // Only logs the host and port of a service whose name equals cameraId.
        serviceInfoList.firstOrNull { it.serviceName == cameraId }
            ?.let { Timber.d("Camera found on local net: [${it.host}:${it.port}]") }
    }

    private val dmReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent) {
            // A broadcast without an id passes −1 to the controller.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            downloadController?.onDownloadComplete(downloadId)
        }
    }

    /**
     * The Activity Result API needs registration before the fragment is created, which a property
     * initializer satisfies. Only an OK result opens the scanner.
     */
    private val showWebHintResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showScanner()
        }
    }

    private fun showWebHintIfNeeded() {
        // The hint screen appears only when the view model asks for it; otherwise the scanner
        // opens directly.
        if (viewModel.isShouldShowWebHint()) {
            showWebHintActivity()
        } else {
            showScanner()
        }
    }

    private fun showWebHintActivity() {
        val intent = WebHintActivity.getIntent(cameraActivity, cameraId)
        showWebHintResult.launch(intent)
    }

    private fun showScanner() {
        // Opens AuthActivity in web-monitor mode for this camera through the two extras.
        val intent = Intent(cameraActivity, AuthActivity::class.java)
        intent.putExtra("extra_web_monitor", true)
        intent.putExtra("extra_web_monitor_camera_id", cameraId)
        cameraActivity.startActivity(intent)
    }

    private fun initDagger() {
        // Builds the fragment component from the application component and injects the three
        // @Inject fields. It must run before viewModel or deviceIdComparator are used.
        val appComponent = ZalravioApplication.getApplicationComponent(context)
        DaggerCameraDetailsFragmentComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    companion object {
        const val TAG = "CameraDetailFragment"
        /**
         * The argument key written by newInstance and read in onCreate.
         */
        private const val ARG_CAMERA_ID = "camera_id"
        /**
         * The request code that onActivityResult matches to handle a newly joined camera.
         */
        private const val NEW_CAMERA_JOINED = 701
        private const val RESULT_EXTRA_CAMERA_ID = "CameraId"

        /**
         * The only path shown that supplies the camera id argument; a fragment built any other way
         * leaves cameraId empty or unset.
         */
        fun newInstance(cameraId: String): CameraDetailsFragment {
            val args = Bundle()
            args.putString(ARG_CAMERA_ID, cameraId)
            val fragment = CameraDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Shows a bottom-sheet menu of actions for the currently selected camera, using items that the
 * injected settings factory builds from the camera repository. The repository is resolved lazily
 * and cached, and it decides which items appear and which analytics event marks the menu as shown.
 * A click is routed by the item's setting type to navigation, a repository call, a confirmation
 * dialog, or a switch of the same list to the notification submenu. The list is rebuilt on each
 * emission of the archive fragments state and, for remote cameras, on each change of the streaming
 * flag.
 */
package io.evsavan.zalravio.nagibstream.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.camera.CameraMenuShowEvent
import io.evsavan.zalravio.analytics.events.monitor.MonitorMenuShowEvent
import io.evsavan.zalravio.analytics.events.settings.CameraSettingsOpenEvent
import io.evsavan.zalravio.analytics.events.settings.MonitorSettingsOpenEvent
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class MoreOptionsFragment() : Hilt_MoreOptionsFragment() {
    /**
     * Stays null until onViewCreated, so updateAdapter does nothing before the view exists.
     */
    private var adapter: SettingsRecyclerAdapter? = null
    /**
     * Mirrors what the adapter shows; onViewSettingsClicked indexes into it by position, so it
     * must be replaced together with the adapter's contents.
     */
    private var items: List<SettingItemModel> = listOf()

    @Inject
    lateinit var settingsFactory: ISettingsFactory
    @Inject
    lateinit var cameraManagementRepository: ICameraManagementRepository
    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    /**
     * Lazy, so the injected repository is read only on first use, after injection has run.
     */
    private val remoteCamerasController by lazy {
        cameraManagementRepository.remoteCamerasController
    }

    /**
     * Resolved once and cached for the fragment's lifetime, so a later change of selection is not
     * seen. It is first read during onViewCreated, so having no selected camera throws
     * CameraIsNotSelectedException when the view is created.
     */
    private val cameraRepository by lazy {
        val selectedRepository = cameraManagementRepository.selectedCameraRepository
        selectedRepository?: throw CameraIsNotSelectedException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.more_options_fragment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet view is looked up only once the dialog is shown; if it is not found, the sheet
        // keeps its default behavior.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                setupFullHeight(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With collapsing skipped, dragging the expanded sheet down hides it instead of
                // stopping at a peek height.
                behavior.skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Items are built before the adapter so that the first bind already has the list that
        // clicks will index into.
        items = buildSettings()
        adapter = SettingsRecyclerAdapter(items, SettingsViewHolderFactory(), ::onViewSettingsClicked)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        setCameraViewModel(cameraRepository)
        // The menu-shown event is chosen by repository type: local means the camera menu, anything
        // else the monitor menu.
        if (cameraRepository is LocalCameraRepository) {
            analyticsSender.sendEvent(CameraMenuShowEvent())
        } else {
            analyticsSender.sendEvent(MonitorMenuShowEvent())
        }
    }

    private fun setCameraViewModel(viewModel: CameraRepository) {
        repeatOnStartedInViewLifecycleScope {
            // Each emission rebuilds the whole list; collectLatest drops work from a previous
            // emission that is still running.
            viewModel.archiveFragmentsStateFlow.collectLatest {
                updateAdapter()
            }
        }
        if (viewModel is RemoteCameraRepository) {
            // Only remote repositories expose a streaming flag, and the observer is bound to the
            // view's lifecycle.
            viewModel.isStreamingLiveData.observe(viewLifecycleOwner, remoteCameraIsStreamingObserver)
        }
    }

    private val remoteCameraIsStreamingObserver = Observer<Boolean> {
        updateAdapter()
    }

    /**
     * The position refers to whichever list is currently shown, the main menu or the notification
     * submenu. Any setting type not handled here throws IllegalArgumentException.
     */
    internal fun onViewSettingsClicked(position: Int, id: ItemClickIdentifier?) {
        val model = items[position]
        when(val type = model.settingType) {
            SettingType.CAMERA_NAME -> {
                findNavController().navigate(R.id.action_moreOptionsFragment_to_renameCameraFragment)
            }
            SettingType.CAMERA_SETTINGS -> {
                findNavController().navigate(R.id.action_moreOptionsFragment_to_settingsCameraFragment)
                analyticsSender.sendEvent(CameraSettingsOpenEvent())
            }
            SettingType.REMOVE -> {
                // Requires the camera name live data to already hold a value; a null value fails
                // at the non-null assertion.
                showDeleteCameraSnackBarInfo(cameraRepository.cameraNameLiveData.value!!)
            }
            SettingType.REMOVE_FROM_FAVORITES -> {
                (cameraRepository as? RemoteCameraRepository)?.let {
                    it.onViewRemoveFromFavoritesClicked()
                    showFavoriteStateChanges(false)
                }
                dismiss()
            }
            SettingType.ADD_TO_FAVORITES -> {
                (cameraRepository as? RemoteCameraRepository)?.let {
                    it.onViewAddToFavoritesClicked()
                    showFavoriteStateChanges(true)
                }
                dismiss()
            }
            SettingType.DOWNLOAD_ARCHIVE_FRAGMENT -> {
                // The sheet closes before the timeline enters selection mode for download.
                dismiss()
                cameraRepository.onViewSelectArchiveFragmentClicked(CameraRepository.TimelineSelectionState.SelectForDownload)
            }
            SettingType.DELETE_ARCHIVE_FRAGMENT -> {
                dismiss()
                cameraRepository.onViewSelectArchiveFragmentClicked(CameraRepository.TimelineSelectionState.SelectForDeletion)
            }
            SettingType.DELETE_ARCHIVE -> {
                showDeleteArchiveConfirmation()
            }
            SettingType.MUTE_MOTION_NOTIFICATIONS -> {
                // Replaces the list in place instead of navigating, so later clicks index into the
                // submenu.
                showNotificationsMenu()
            }
            SettingType.MUTE_MOTION_NOTIFICATIONS_TIME -> {
                val remoteCameraRepository = cameraRepository as? RemoteCameraRepository
                // The item's value carries the chosen mute option and must be a
                // MotionNotificationsMute, or the cast throws.
                remoteCameraRepository?.muteMotionNotifications(model.value as MotionNotificationsMute)
                dismiss()
            }
            SettingType.UNMUTE_MOTION_NOTIFICATIONS -> {
                (cameraRepository as? RemoteCameraRepository)?.turnOnMotionNotifications()
                dismiss()
            }
            SettingType.MONITORS -> {
                findNavController().navigate(R.id.action_moreOptionsFragment_to_settingsMonitorFragment)
                analyticsSender.sendEvent(MonitorSettingsOpenEvent())
            }
            else -> {
                throw IllegalArgumentException("Not legal type")
            }
        }
    }

    /**
     * Always rebuilds the main menu, so an update that arrives while the notification submenu is
     * open replaces it with the main menu.
     */
    internal fun updateAdapter() {
        adapter?.let {
            items = buildSettings()
            it.updateItems(items)
        }
    }

    private fun buildSettings(): List<SettingItemModel> {
        // The timeline flag is false when there are no arguments or when the key is missing.
        return settingsFactory.getCameraSettingsMoreOptions(cameraRepository, arguments?.getBoolean(IS_TIMELINE_ACTIVE_KEY, false) ?: false)
    }

    private fun buildNotificationsSettings(): List<SettingItemModel> {
        return settingsFactory.getNotificationsSettings(cameraRepository)
    }

    private fun showNotificationsMenu() {
        items = buildNotificationsSettings()
        adapter?.updateItems(items)
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        // Sets the sheet's height to wrap its content. The params are assigned back so that the
        // view picks up the change.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        bottomSheet.layoutParams = layoutParams
    }

    /**
     * The positive action only acts for a local repository; for others it just closes both
     * dialogs.
     */
    private fun showDeleteArchiveConfirmation() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_camera_dialog_title)
            .setMessage(R.string.delete_camera_dialog_subtitle)
            .setNegativeButton(R.string.delete_camera_dialog_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.delete_archive) { dialog, _ ->
                (cameraRepository as? LocalCameraRepository)?.onViewDeleteArchiveClicked()
                dialog.dismiss()
                // Closes the confirmation first and then the sheet.
                dismiss()
            }.show()
    }

    private fun showDeleteCameraSnackBarInfo(cameraName: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.remove_camera)
            .setMessage(getString(R.string.remove_camera_question, cameraName))
            .setNegativeButton(R.string.delete_camera_dialog_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.remove) { dialog, _ ->
                remoteCamerasController.deleteCameraById(cameraRepository.getCameraId())
                dialog.dismiss()
                dismiss()
            }.show()
    }

    private fun showFavoriteStateChanges(didAdd: Boolean) {
        val toastMessage = if (didAdd) {
            R.string.add_to_favorite_result_state
        } else {
            R.string.remove_from_favorite_result_state
        }

        // A short toast confirms the direction of the change: added maps to the add message,
        // removed to the remove message.
        Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * An argument key read in buildSettings, where it selects items for an active timeline.
         */
        const val IS_TIMELINE_ACTIVE_KEY = "isTimelineActive"
    }
}

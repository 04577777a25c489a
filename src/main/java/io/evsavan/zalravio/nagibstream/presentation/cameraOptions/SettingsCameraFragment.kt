/*
 * Shows the selected camera's settings as a toolbar-topped list, turns taps on rows into calls on
 * that camera's repository, and rebuilds the list whenever one of the repository's observed states
 * changes. The rows come from settingsFactory given cameraRepository, and items keeps the last
 * built list so that a click position maps to the row on screen. initViews must run before
 * initListener, because every update goes through the lateinit adapter that initViews creates.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraOptions

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.databinding.ContainerRecyclerViewFragmentWithToolbarBinding
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.isChecked
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.toCameraQuality
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.RenameCameraFragment
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

@AndroidEntryPoint
class SettingsCameraFragment : Hilt_SettingsCameraFragment(R.layout.container_recycler_view_fragment_with_toolbar) {

    override val binding: ContainerRecyclerViewFragmentWithToolbarBinding by viewBinding(ContainerRecyclerViewFragmentWithToolbarBinding::bind)
    @Inject
    lateinit var cameraManagementRepository: ICameraManagementRepository

    /**
     * Resolved on first use, which is buildSettings during onViewCreated; it throws
     * CameraIsNotSelectedException if no camera is selected then, and once resolved the same
     * repository is reused for the fragment's lifetime.
     */
    private val cameraRepository: CameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    private lateinit var adapter: SettingsRecyclerAdapter
    /**
     * Mirrors what the adapter was last given; click positions index into it, so it must be
     * replaced together with the adapter's items.
     */
    private var items: List<SettingItemModel>? = null

    @Inject
    lateinit var settingsFactory: ISettingsFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initListener()
    }

    private fun initViews() {

        with(binding.settingsRecycler) {
            // With no item animator, the frequent full-list replacements from updateSettingsList
            // show without change animations.
            itemAnimator = null
            items = buildSettings()
            // The qualified receiver is needed because inside with the bare name adapter means the
            // RecyclerView's own property.
            this@SettingsCameraFragment.adapter = SettingsRecyclerAdapter(
                initialItems = items!!,
                factory = SettingsViewHolderFactory(),
                clickListener = ::onViewSettingsClicked
            )
            this.adapter = this@SettingsCameraFragment.adapter
        }

        with(binding.appbar.toolbar) {
            setTitle(R.string.settings_camera_title)
            setNavigationIcon(toolbarUpIcon)
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun buildSettings(): List<SettingItemModel> {
        return settingsFactory.getCameraSettings(cameraRepository)
    }

    private fun onViewSettingsClicked(position: Int, id: ItemClickIdentifier?) {

        // Throws if the position is outside the last built list.
        val item = items!![position]
        val type = item.settingType

        when (type) {
            SettingType.CAMERA_NAME -> RenameCameraFragment().show(childFragmentManager, null)

            // Toggles quality: a current value mapping to sd switches to HD, and anything else
            // switches to SD; the !! throws if the LiveData has no value yet.
            SettingType.QUALITY -> if (cameraRepository.videoQualityButtonState.value!!.toCameraQuality() == CameraSettingsQuality.sd) {
                cameraRepository.onViewHDButtonClicked()
            } else {
                cameraRepository.onViewSDButtonClicked()
            }

            SettingType.FLASH_LIGHT -> cameraRepository.setNightVisionSetting()
            SettingType.AUDIO_RECORDING -> cameraRepository.setAudioSetting()
            // Sends the opposite of the current checked state, and a missing value counts as
            // unchecked, so the first tap turns it on; motion detection below follows the same
            // rule.
            SettingType.WIFI_ONLY -> cameraRepository.setWifiOnlySetting(cameraRepository.wifiOnlyButtonStateLiveData.value?.isChecked() != true)
            SettingType.MOTION_DETECTION -> cameraRepository.setMotionDetectionSetting(cameraRepository.motionDetectionButtonStateLiveData.value?.isChecked() != true)
            SettingType.MOTION_DETECTION_SETTINGS -> onDetectionSettingsClick()
            // The row's value must be a String naming an ArchiveRecording constant, otherwise the
            // cast or valueOf throws.
            SettingType.ARCHIVE_RECORDING -> cameraRepository.setArchiveRecording(
                ArchiveRecording.valueOf(
                    item.value as String
                )
            )

            SettingType.ABOUT_CAMERA -> onAboutCameraClick()
            else -> Unit
        }

    }

    private fun initListener() {
        // Any change in these states rebuilds the whole list; several observers may each fire once
        // on start, which rebuilds the list repeatedly with the same content.
        repeatOnStartedInViewLifecycleScope {
            with(cameraRepository) {
                cameraNameLiveData.observe(viewLifecycleOwner) {
                    updateSettingsList()
                }
                hasPremiumLiveData.observe(viewLifecycleOwner) {
                    updateSettingsList()
                }
                videoQualityButtonState.observe(viewLifecycleOwner) {
                    updateSettingsList()
                }
                micButtonStateLiveData.observe(viewLifecycleOwner) {
                    updateSettingsList()
                }
                torchButtonStateLiveData.observe(viewLifecycleOwner) {
                    updateSettingsList()
                }
                wifiOnlyButtonStateLiveData.observe(viewLifecycleOwner) {
                    updateSettingsList()
                }
                motionDetectionButtonStateLiveData.observe(viewLifecycleOwner) {
                    updateSettingsList()
                }
                // collectLatest suspends until the flow completes, so it comes after the observe
                // calls, which return at once.
                archiveRecordingStateFlow.collectLatest {
                    updateSettingsList()
                }
            }
        }
    }

    private fun updateSettingsList() {
        // items is reassigned before the adapter update, so a later click reads the same list the
        // adapter shows.
        items = buildSettings()
        adapter.updateItems(items!!)
    }

    /**
     * Both navigation helpers depend on these action ids existing in the navigation graph, and
     * navigate throws when the current destination does not define the action.
     */
    private fun onDetectionSettingsClick() {
        findNavController().navigate(R.id.action_settingsCameraFragment_to_motionDetectionSettingsFragment)
    }

    private fun onAboutCameraClick() {
        findNavController().navigate(R.id.action_settingsCameraFragment_to_aboutCameraFragment)
    }
}

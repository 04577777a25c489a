/*
 * Lists the selected camera's paired monitors and lets the user delete one after confirming in a
 * dialog. onViewCreated sets up the recycler and toolbar. Only when the selected repository is a
 * LocalCameraRepository does it then observe that repository's paired-monitor flow and ask it for
 * a refresh. Each emission rebuilds the item list through settingsFactory. The delete click later
 * indexes that list by position, and the emission's emptiness toggles the empty-state animation.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraOptions

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.FragmentSettingsMonitorBinding
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.LocalCameraRepository
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

import javax.inject.Inject

@AndroidEntryPoint
class SettingsMonitorFragment :
    Hilt_SettingsMonitorFragment(R.layout.fragment_settings_monitor) {

    /**
     * This is the last list handed to the adapter. It stays null until the first emission, and the
     * delete handler assumes it is set.
     */
    private var items: List<SettingItemModel>? = null
    private lateinit var adapter: SettingsRecyclerAdapter


    override val binding: FragmentSettingsMonitorBinding by viewBinding(FragmentSettingsMonitorBinding::bind)

    @Inject
    lateinit var cameraManagementRepository: ICameraManagementRepository
    /**
     * Resolved on first access, which happens in onViewCreated, so view setup throws
     * CameraIsNotSelectedException if no camera is selected.
     */
    private val cameraRepository: CameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    @Inject
    lateinit var settingsFactory: ISettingsFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        (cameraRepository as? LocalCameraRepository)?.let { initListener(it) }
    }

    private fun initViews() {
        // With the animator off, list replacements show up without item animations.
        binding.settingsRecycler.itemAnimator = null
        // Starts empty; rows arrive through updateItems once the observer fires.
        adapter = SettingsRecyclerAdapter(
            ArrayList(),
            SettingsViewHolderFactory(),
            ::onViewItemDeleteClicked
        )
        binding.settingsRecycler.adapter = adapter
        binding.progressBar.visibility = View.INVISIBLE

        binding.appbar.toolbar.apply {
            setTitle(R.string.settings_monitors_title)
            navigationIcon = toolbarUpIcon
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The position indexes the last built items list. The item's value is cast to String and
     * passed on as the monitor device id to delete.
     */
    private fun onViewItemDeleteClicked(position: Int, identifier: ItemClickIdentifier?) {
        val item = items!![position]
        showDialog(item.title, item.value as String)
    }

    private fun buildPairsList(): List<SettingItemModel> {
        return settingsFactory.getPairedMonitorsList(cameraRepository)
    }

    private fun initListener(localCameraViewModel: LocalCameraRepository) {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        localCameraViewModel.pairedMonitorsStateFlow.asLiveData().observe(viewLifecycleOwner) { pairedMonitors ->
            items = buildPairsList()
            // The emitted list only chooses between the empty state and the data state; the rows
            // shown come from settingsFactory, not from pairedMonitors.
            pairedMonitors.isEmpty().let { isEmpty ->
                if (isEmpty) {
                    showEmptyState(items!!)
                } else {
                    showData(items!!)
                }
            }
        }

        // Requested after the observer is attached, so the refreshed state reaches it.
        localCameraViewModel.updatePairedMonitorList()
    }

    private fun showData(items: List<SettingItemModel>) {
        adapter.updateItems(items)

        with(binding) {
            settingsRecycler.visibility = View.VISIBLE
            lottieView.visibility = View.INVISIBLE
        }
    }

    /**
     * Still passes the items and keeps the recycler visible; only the animation is shown on top.
     */
    private fun showEmptyState(items: List<SettingItemModel>) {
        adapter.updateItems(items)

        with(binding) {
            settingsRecycler.visibility = View.VISIBLE
            lottieView.visibility = View.VISIBLE
        }
    }

    private fun showDialog(monitorName: String, monitorDeviceId: String) {
        // Deletion is delegated to a LocalCameraRepository. This fragment does not edit the list
        // itself and relies on the next flow emission to update it.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cameraphone_delete_device_title)
            .setMessage(getString(R.string.cameramode_delete_device_title, monitorName))
            .setPositiveButton(R.string.action_delete) { dialog, _ ->
                (cameraRepository as? LocalCameraRepository)?.deletePairedMonitor(monitorDeviceId)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }
}

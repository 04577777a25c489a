/*
 * Shows a storage screen with a bar graph of the primary storage volume and a button that clears
 * cached data after confirmation. The graph splits the volume into space used by other content,
 * this app's data, its cache and free space. On view creation the fragment sets up the toolbar,
 * draws the graph, wires the button to a lazily built dialog, sends an open analytics event and
 * starts collecting view-model events. Confirming the dialog empties the stream buffer if it holds
 * bytes, asks the view model to clear the cache, then clears and redraws the graph. A
 * cache-cleared event from the view model shows a toast with the freed size.
 */
package io.evsavan.zalravio.managespace

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tonyodev.storagegrapher.Storage
import com.tonyodev.storagegrapher.StorageGraphBar
import com.tonyodev.storagegrapher.StorageVolume
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.settings.BufferClearedEvent
import io.evsavan.zalravio.analytics.events.settings.BufferStatusOpenEvent
import io.evsavan.zalravio.analytics.events.settings.ClearStorageEvent
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.FragmentManageSpaceBinding
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import javax.inject.Inject

@AndroidEntryPoint
class ManageSpaceFragment : Hilt_ManageSpaceFragment(R.layout.fragment_manage_space) {
    override val binding by viewBinding(FragmentManageSpaceBinding::bind)

    override val viewModel: ManageSpaceViewModel by viewModels()

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    @Inject
    lateinit var nagibStreamInteractor: INagibStreamInteractor

    /**
     * The dialog is built on first click, so requireContext runs only once the fragment is
     * attached, and that one instance is reused on later clicks.
     */
    private val clearCacheDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cameraphone_delete_storage_title)
            .setMessage(R.string.cameraphone_delete_storage_text)
            .setPositiveButton(R.string.clear_cache) { _, _ ->
                onClearCacheConfirmed()
            }
            .setNegativeButton(R.string.cancel_button) { dialog, _ ->
                dialog.dismiss()
            }.create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        setStorageGraphView()

        binding.clearCacheButton.setOnClickListener {
            clearCacheDialog.show()
        }

        // This is sent on every view creation, so recreating the view or returning from the back
        // stack sends it again.
        analyticsSender.sendEvent(BufferStatusOpenEvent())

        listenEvents()
    }

    private fun listenEvents() = repeatOnStartedInViewLifecycleScope {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ManageSpaceViewModel.Event.CacheCleared -> {
                    // The event's clearedSize is passed as the format argument of
                    // cache_cleared_message.
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.cache_cleared_message, event.clearedSize),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun initToolbar() = with(binding.appbar.toolbar) {
        title = getString(R.string.settings_storage_title)
        setNavigationIcon(toolbarUpIcon)
        setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * If no primary volume is returned, the graph is hidden and no sizes are read.
     */
    private fun setStorageGraphView() {
        val volume: StorageVolume? = Storage.getPrimaryStorageVolume()
        volume?.let {
            // App sizes are read once, so all bars come from the same snapshot. In the next step,
            // abs keeps the result non-negative: used 40 GB, data 2 GB and cache 1 GB give 37 GB.
            val appSize = viewModel.getAppSize()
            // Space used by everything except this app
            val used = Math.abs(volume.usedSpace - appSize.data - appSize.cache)

            val usedBar = StorageGraphBar(
                Storage.getStoragePercentage(
                    used,
                    volume.totalSpace
                ),
                ContextCompat.getColor(requireContext(), R.color.timeline_range_selector_background_color),
                getString(R.string.used),
                Storage.getFormattedStorageAmount(requireContext(), used)
            )

            // The app and cache bars use the same color and differ only by label.
            val appBar = StorageGraphBar(
                Storage.getStoragePercentage(
                    appSize.data,
                    volume.totalSpace
                ),
                ContextCompat.getColor(requireContext(), R.color.timeline_datepicker_getmorespace),
                getString(R.string.app),
                Storage.getFormattedStorageAmount(requireContext(), appSize.data)
            )

            val appCacheBar = StorageGraphBar(
                Storage.getStoragePercentage(
                    appSize.cache,
                    volume.totalSpace
                ),
                ContextCompat.getColor(requireContext(), R.color.timeline_datepicker_getmorespace),
                getString(R.string.app_cache),
                Storage.getFormattedStorageAmount(requireContext(), appSize.cache)
            )

            // The free bar takes its percentage from the volume itself rather than from
            // Storage.getStoragePercentage.
            val freeBar = StorageGraphBar(
                volume.freeSpacePercentage,
                ContextCompat.getColor(requireContext(), R.color.grey_200),
                getString(R.string.free),
                Storage.getFormattedStorageAmount(requireContext(), volume.freeSpace)
            )

            // Bars are added in the order used, app, cache, free; onClearCacheConfirmed clears the
            // view before calling this again.
            binding.internalStorageView.addBars(usedBar, appBar, appCacheBar, freeBar)
            binding.internalStorageView.visibility = View.VISIBLE
        } ?: run {
            binding.internalStorageView.visibility = View.GONE
        }
    }

    private fun onClearCacheConfirmed() {
        analyticsSender.sendEvent(ClearStorageEvent())

        // A null byte count is treated as zero, so clearBuffer and BufferClearedEvent happen only
        // when the buffer reports a positive size.
        val bufferBytes = nagibStreamInteractor.bufferBytes
        val bufferSize = bufferBytes ?: 0L
        if (bufferSize > 0L) {
            nagibStreamInteractor.clearBuffer()
            analyticsSender.sendEvent(BufferClearedEvent())
        }

        // After this, the graph is emptied and rebuilt from newly read sizes.
        viewModel.clearCache()
        binding.internalStorageView.clear()
        setStorageGraphView()
    }

    companion object {
        /**
         * Builds an explicit Intent that names this fragment class as its component.
         */
        fun newIntent(context: Context) = Intent(context, ManageSpaceFragment::class.java)
    }
}

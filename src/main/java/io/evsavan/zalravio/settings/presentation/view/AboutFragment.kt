/*
 * Builds an about screen of three rows (version, device ID and server address) whose text comes
 * from AboutViewModel. Row clicks go through throttleFirst to onItemClicked, which looks up the
 * clicked row's type in the shared list field. A device ID click copies the ID to the clipboard
 * and notifies the view model. A server click is passed to the view model, whose showServerEvent
 * is collected here to open ServersFragment as a dialog.
 */
package io.evsavan.zalravio.settings.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.throttleFirst
import io.evsavan.zalravio.application.utils.share.copyDataToClipboard
import io.evsavan.zalravio.databinding.AboutFragmentBinding
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingsViewType
import io.evsavan.zalravio.settings.presentation.viewmodel.AboutViewModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment() {

    /**
     * Scoped to this fragment, so it holds state for as long as the fragment does.
     */
    private val viewModel: AboutViewModel by viewModels()

    private lateinit var adapter: SettingsRecyclerAdapter
    private lateinit var binding: AboutFragmentBinding
    /**
     * Starts empty and is replaced in abouts(). Because the same list is handed to the adapter,
     * click positions index into it directly.
     */
    private var list: MutableList<SettingItemModel> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AboutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initFlowListeners()
    }

    private fun initViews() {
        binding.title.setText(R.string.app_name)
        // abouts() runs here, so list is filled before any click can reach onItemClicked.
        // throttleFirst is given a 500 ms window on lifecycleScope.
        adapter = SettingsRecyclerAdapter(
            initialItems = abouts(),
            factory = SettingsViewHolderFactory(),
            clickListener = throttleFirst(
                skipMs = 500L,
                coroutineScope = lifecycleScope,
                destinationFunction = ::onItemClicked
            )
        )
        binding.settingsRecycler.adapter = adapter
    }

    private fun initFlowListeners() {
        // Events are collected only while the fragment is resumed, so the dialog is shown with a
        // usable childFragmentManager.
        lifecycleScope.launchWhenResumed {
            viewModel.showServerEvent.collect {
                ServersFragment.newInstance()
                    .show(childFragmentManager, null)
            }
        }
    }

    private fun onItemClicked(viewPosition: Int, id: ItemClickIdentifier?) {
        // For example, position 1 is DEVICE_ID and copies its subtitle. Position 0 is NO_ACTION,
        // so it falls to the else branch and is only logged.
        when (list[viewPosition].settingType) {
            SettingType.DEVICE_ID -> {
                viewModel.sendDeviceIdCopyEvent()
                copyDataToClipboard(
                    context = requireContext(),
                    text = list[viewPosition].subTitle
                )
            }
            SettingType.SERVER -> viewModel.onServersClicked()
            else -> logD(TAG, "incorrect type: ${list[viewPosition].settingType}")
        }
    }

    /**
     * Row order here fixes the positions that onItemClicked relies on.
     */
    private fun abouts(): MutableList<SettingItemModel> {
        list = mutableListOf(
            SettingItemModel(
                settingType = SettingType.NO_ACTION,
                settingViewType = SettingsViewType.TEXT_SUBTEXT,
                title = getString(R.string.version),
                subTitle = viewModel.getVersion()
            ),
            SettingItemModel(
                settingType = SettingType.DEVICE_ID,
                settingViewType = SettingsViewType.TEXT_SUBTEXT,
                title = getString(R.string.device_id),
                subTitle = viewModel.getDeviceId()
            ),
            SettingItemModel(
                settingType = SettingType.SERVER,
                settingViewType = SettingsViewType.TEXT_SUBTEXT,
                title = getString(R.string.server_address),
                subTitle = viewModel.getHost()
            )
        )
        return list
    }

    companion object {
        private const val TAG = "AboutFragment"

        fun newInstance() = AboutFragment()
    }
}

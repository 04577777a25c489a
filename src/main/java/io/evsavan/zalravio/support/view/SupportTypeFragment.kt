/*
 * Shows the support options supplied by SupportTypeViewModel in a RecyclerView and routes taps on
 * them. onCreateView builds a SettingsRecyclerAdapter over the view model's option list. It wraps
 * onSettingsClicked in throttleFirst with a 1000 ms skip window on lifecycleScope.
 * onSettingsClicked looks up the tapped option by position in that same list. It then either opens
 * Telegram or navigates to the feedback screen, and calls dismiss in both cases.
 */
package io.evsavan.zalravio.support.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.throttleFirst
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import io.evsavan.zalravio.support.viewmodel.SupportTypeViewModel

@AndroidEntryPoint
class SupportTypeFragment() : Hilt_SupportTypeFragment() {
    private lateinit var adapter: SettingsRecyclerAdapter

    private val viewModel: SupportTypeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout's root is cast straight to RecyclerView, so the root element must be one or
        // the cast throws.
        return (inflater.inflate(R.layout.support_type_fragment, container, false) as RecyclerView)
            .apply {
                // A null item animator turns off the default add, remove and change animations.
                itemAnimator = null
                this@SupportTypeFragment.adapter = SettingsRecyclerAdapter(
                    /* data = */viewModel.getListOfOptions(),
                    /* factory = */SettingsViewHolderFactory(),
                    /* clickListener = */throttleFirst(
                        skipMs = 1000,
                        coroutineScope = lifecycleScope,
                        destinationFunction = ::onSettingsClicked
                    )
                )
                layoutManager = LinearLayoutManager(this@SupportTypeFragment.context)
                this.adapter = this@SupportTypeFragment.adapter
            }
    }

    internal fun onSettingsClicked(position: Int, id: ItemClickIdentifier?) {
        // The position indexes a fresh call to getListOfOptions, so it must return the same items
        // in the same order as the list given to the adapter. Otherwise a tap could act on the
        // wrong option or go out of range.
        when (val settingType = viewModel.getListOfOptions()[position].settingType) {
            SettingType.TELEGRAM -> {
                viewModel.openTelegram()
                dismiss()
            }

            SettingType.FEEDBACK -> {
                findNavController().navigate(R.id.action_supportTypeFragment_to_feedbackFragment)
                dismiss()
            }

            else -> logE(TAG, "button without listener")
        }
    }

    companion object {
        const val TAG = "SupportTypeFragment"
        fun newInstance(): SupportTypeFragment {
            return SupportTypeFragment()
        }
    }
}

/*
 * Shows a sheet that lets the user copy or share one URL. newInstance stores the URL in the
 * arguments bundle, and onViewCreated reads it back before wiring the buttons. Each button acts on
 * the URL, sends its own analytics event, then dismisses the sheet. The listeners depend on the
 * lateinit url field, so it must be set before they are attached.
 */
package io.evsavan.zalravio.nagibstream.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.sharing.SharingLinkCopyEvent
import io.evsavan.zalravio.analytics.events.sharing.SharingLinkShareEvent
import io.evsavan.zalravio.application.utils.share.copyDataToClipboard
import io.evsavan.zalravio.application.utils.share.shareDataLikeLink
import io.evsavan.zalravio.databinding.CameraLinkBottomSheetFragmentBinding

import javax.inject.Inject

@AndroidEntryPoint
class SharedLinkUrlBottomSheetFragment : Hilt_SharedLinkUrlBottomSheetFragment() {

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    private lateinit var binding: CameraLinkBottomSheetFragmentBinding

    private lateinit var url: String

    companion object {
        /**
         * Key that both newInstance and onViewCreated use; if they differ, the URL is not found.
         */
        private const val URL = "URL"
        fun newInstance(url: String): SharedLinkUrlBottomSheetFragment {
            return SharedLinkUrlBottomSheetFragment().apply {
                // Fragment arguments are restored when the fragment is recreated, so the URL is
                // kept without a custom constructor.
                arguments = bundleOf(URL to url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CameraLinkBottomSheetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws IllegalStateException if the fragment was built without newInstance, so a missing
        // URL fails here and not on a later click.
        url = requireArguments().getString(URL) ?: error("link is not provided")

        initListeners()
    }

    private fun initListeners() = with(binding) {
        copyButton.setOnClickListener {
            copyDataToClipboard(requireContext(), url)
            analyticsSender.sendEvent(SharingLinkCopyEvent())
            // The sheet closes only after the event is sent.
            dismiss()
        }

        shareButton.setOnClickListener {
            shareDataLikeLink(requireContext(), url)
            analyticsSender.sendEvent(SharingLinkShareEvent())
            dismiss()
        }
    }
}

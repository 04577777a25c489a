/*
 * Shows a shareable link and its QR code, both rendered from the view model's state flow. The user
 * can share the link, continue into the camera container graph, or go back. Toolbar up and system
 * back both call goBack, which stops the cameraphone in the view model before finishing the host
 * activity.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone

import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.application.utils.share.shareDataLikeLink
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.databinding.FragmentCameraphoneLinkSharingBinding

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class CameraphoneLinkSharingFragment :
    Hilt_CameraphoneLinkSharingFragment(R.layout.fragment_cameraphone_link_sharing) {

    companion object {
        fun newInstance(): CameraphoneLinkSharingFragment = CameraphoneLinkSharingFragment()
    }

    override val binding: FragmentCameraphoneLinkSharingBinding by viewBinding(FragmentCameraphoneLinkSharingBinding::bind)
    override val viewModel: CameraphoneLinkSharingViewModel by viewModels()

    /**
     * The destination reads the container kind from the CONTAINER_TYPE argument, here CAMERA.
     */
    private fun navigateToCameraphone() {
        findNavController().navigate(
            R.id.action_cameraphoneLinkSharingFragment_to_camera_container_nav_graph,
            bundleOf(
                "CONTAINER_TYPE" to ContainerType.CAMERA
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        listenState()
        // Tied to the view lifecycle so the callback is removed with the view; it replaces default
        // back handling so the cameraphone is stopped first.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            goBack()
        }
    }

    private fun listenState() {
        repeatOnStartedInViewLifecycleScope {
            // collectLatest cancels an unfinished render when a newer state arrives, and
            // collection pauses whenever the view falls below started.
            viewModel.stateFlow.collectLatest { state ->
                binding.apply {
                    link.text = state.url
                    qrCodeImage.setImageBitmap(state.bitmap)
                }
            }
        }
    }

    private fun initViews() {
        binding.appbar.toolbar.apply {
            navigationIcon = toolbarUpIcon
            setNavigationOnClickListener { goBack() }
        }
        binding.apply {
            btnContinue.setOnClickListener {
                navigateToCameraphone()
            }
            btnShare.setOnClickListener {
                // Reads the flow's current value at click time, so the shared url matches the
                // latest state.
                shareDataLikeLink(requireContext(), viewModel.stateFlow.value.url)
            }
        }
    }

    private fun goBack() {
        viewModel.stopCameraphone()
        requireActivity().finish()
    }

}

/*
 * Shows the last step of camera pairing and reacts to the activity-scoped pairing view model's
 * events. When a CameraRegistered event arrives, it switches the screen to a finished state, waits
 * half a second, then opens camera group selection with the new camera's id. That navigation also
 * clears the pairing flow from the back stack. Other events are ignored here.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.forcePopBackStack
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.FragmentFcPairingConnectingBinding
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCPairingViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class FCPairingConnectingFragment : Hilt_FCPairingConnectingFragment(
    R.layout.fragment_fc_pairing_connecting
) {
    override val binding by viewBinding(FragmentFcPairingConnectingBinding::bind)
    /**
     * Scoped to the hosting activity, so this fragment shares one view model instance with the
     * other pairing screens in that activity.
     */
    override val viewModel by activityViewModels<FCPairingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        listenState()
    }

    private fun listenState() {
        repeatOnStartedInViewLifecycleScope {
            // collectLatest cancels the handling of an earlier event if a new one arrives, so an
            // event during the 500 ms delay drops the earlier pending navigation.
            viewModel.events.collectLatest { event ->
                when (event) {
                    is FCPairingViewModel.Event.CameraRegistered -> {
                        binding.apply {
                            imgDone.isVisible = true
                            title.setText(R.string.fc_pairing_all_set)
                            subtitle.isGone = true
                        }
                        // Keeps the finished state on screen for half a second before leaving.
                        delay(500)
                        navigateToGroupSelection(event.id)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun navigateToGroupSelection(cameraId: String) {
        // The key "camera_id" must match the argument name the group-selection destination reads.
        val bundle = bundleOf("camera_id" to cameraId)
        val options = NavOptions.Builder()
            .setPopUpTo(findNavController().graph.startDestinationId, true)
            .build()
        findNavController().navigate(
            R.id.action_FCPairingConnectingFragment_to_camera_group_nav_graph,
            bundle,
            options
        )
    }

    private fun initViews() {
        binding.appbar.toolbar.apply {
            setNavigationIcon(toolbarUpIcon)
            setNavigationOnClickListener {
                forcePopBackStack()
            }
        }
    }

    companion object {
        fun newInstance() =
            FCPairingConnectingFragment()
    }
}

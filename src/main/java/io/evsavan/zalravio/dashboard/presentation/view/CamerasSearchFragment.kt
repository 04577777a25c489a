/*
 * Shows a Compose camera search screen inside a fragment; cancelling pops back, and picking a
 * camera stores the selection on the shared view model and then opens the camera container graph.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navOptionsPopUpTo
import io.evsavan.zalravio.application.utils.showKbd
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.dashboard.presentation.viewmodel.CamerasSearchViewModel
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@AndroidEntryPoint
class CamerasSearchFragment : Hilt_CamerasSearchFragment() {

    private val viewModel: CamerasSearchViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so it follows
        // the fragment's view rather than window attachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ZalravioTheme {
                CamerasSearchScreen(
                    viewModel = viewModel,
                    onCancelClick = { findNavController().popBackStack() },
                    onCameraClick = { openCameraScreen(it) }
                )
            }
        }
    }

    private fun openCameraScreen(id: String) {
        // The id is given to the view model before navigating.
        viewModel.selectCameraById(id)
        // Opens the camera container graph in MONITOR mode under CONTAINER_TYPE; pop-up options
        // are built from this fragment's destination id with true.
        findNavController().navigate(
            resId = R.id.camera_container_nav_graph,
            args = bundleOf(
                "CONTAINER_TYPE" to ContainerType.MONITOR
            ),
            navOptions = navOptionsPopUpTo(R.id.camerasSearchFragment, true)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens; with no attached activity,
        // nothing is shown.
        activity?.showKbd()
    }
}

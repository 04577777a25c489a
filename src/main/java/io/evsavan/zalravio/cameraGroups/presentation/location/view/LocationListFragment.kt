/*
 * Shows the location list in Compose inside a fragment, and can first forward the user straight to
 * another screen based on a start_destination argument. onCreateView reads that argument and may
 * navigate away, passing navOptionsPopUpTo(R.id.locationListFragment, true) as the options. It
 * then returns a ComposeView whose screen callbacks go either to the view model for deletion or to
 * the navigation controller.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navOptionsPopUpTo
import io.evsavan.zalravio.cameraGroups.model.GroupsStartDestination
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationListViewModel
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@AndroidEntryPoint
class LocationListFragment : Fragment() {

    private val viewModel: LocationListViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // API 33 and newer use the typed getSerializable overload, while older versions cast the
        // untyped result; the value is null when there are no arguments or no such key.
        val startDestination = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("start_destination", GroupsStartDestination::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("start_destination") as GroupsStartDestination?
            }
        }
        // With a null destination the list is simply shown.
        when (startDestination) {
            GroupsStartDestination.CREATE_LOCATION -> {
                findNavController().navigate(
                    R.id.locationCreationFragment,
                    null,
                    navOptionsPopUpTo(R.id.locationListFragment, true)
                )
            }
            GroupsStartDestination.CREATE_ROOM -> {
                val locationId = arguments?.getString("location_id")
                // A room destination needs a real location id, so a missing id or "default" leaves
                // the user on the list. The whole arguments bundle is forwarded so that
                // location_id reaches the target.
                if (locationId != null && locationId != "default") {
                    findNavController().navigate(
                        R.id.roomCreationFragment,
                        arguments,
                        navOptionsPopUpTo(R.id.locationListFragment, true)
                    )
                }
            }
            GroupsStartDestination.ROOMS_LIST -> {
                val locationId = arguments?.getString("location_id")
                if (locationId != null && locationId != "default") {
                    findNavController().navigate(
                        R.id.roomListFragment,
                        arguments,
                        navOptionsPopUpTo(R.id.locationListFragment, true)
                    )
                }
            }
            null -> {
                // NOP
            }
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, which follows the
            // fragment's view and not the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZalravioTheme {
                    // remember keeps the view model and callback references the same across
                    // recompositions, so LocationListScreen receives stable parameters.
                    val viewModelState = remember { viewModel }
                    LocationListScreen(
                        viewModel = viewModelState,
                        onBackClick = remember<() -> Unit> { { findNavController().popBackStack() } },
                        onAddLocationClick = remember { ::onAddClick },
                        onLocationClick = remember { ::onLocationClick },
                        onDeleteSelectedClick = remember { ::onDeleteSelectedClick }
                    )
                }
            }
        }
    }

    private fun onDeleteSelectedClick() {
        viewModel.deleteSelected()
    }

    private fun onAddClick() {
        findNavController().navigate(R.id.locationCreationFragment)
    }

    private fun onLocationClick(locationId: String) {
        // The clicked id is passed under the same location_id key that the room destinations read
        // from arguments.
        val args = bundleOf("location_id" to locationId)
        findNavController().navigate(R.id.action_locationListFragment_to_locationDetailsFragment, args)
    }

}

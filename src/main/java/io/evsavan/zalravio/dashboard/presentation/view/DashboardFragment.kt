/*
 * Hosts the dashboard as a Compose screen and routes each user action from it either to a
 * navigation destination or to the device pairing activity. onCreateView starts analytics
 * collection, then either navigates to onboarding or sets DashboardContent with the fragment's
 * handlers as callbacks. Camera IDs reach openCameraScreen in three ways: a click in the content,
 * an OK result from the pairing activity, and a navigation result checked on every resume. Camera
 * selection lives in the view model, so it is set before navigating and cleared in onResume.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.monitor.DashboardOpenedEvent
import io.evsavan.zalravio.analytics.events.pairing.ShowQRCodeEvent
import io.evsavan.zalravio.application.utils.handleNavResult
import io.evsavan.zalravio.application.utils.repeatOnResumedInViewLifecycleScope
import io.evsavan.zalravio.cameraGroups.model.GroupsStartDestination
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel
import io.evsavan.zalravio.devicePairing.view.DevicePairingActivity
import io.evsavan.zalravio.devicePairing.view.PairingDeviceType
import io.evsavan.zalravio.support.view.ITelegramController
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class DashboardFragment : Hilt_DashboardFragment() {

    companion object {
        fun newInstance() = DashboardFragment()
    }

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    @Inject
    lateinit var telegramController: ITelegramController

    private val viewModel: DashboardViewModel by viewModels()

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being created, which the Activity Result API requires. Only an OK result with a non-empty
     * CAMERA_ID extra opens a camera. A cancelled result, or an OK result with a missing or empty
     * extra, is ignored.
     */
    private val devicePairingScreenResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val cameraId = result.data?.getStringExtra("CAMERA_ID")
            if (!cameraId.isNullOrEmpty()) {
                openCameraScreen(cameraId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        initCameraListListeners()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so
            // each new fragment view builds fresh content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // When onboarding is needed, the returned ComposeView stays empty and navigation moves
            // away from the dashboard.
            if (viewModel.needToShowOnboarding()) {
                showOnboarding()
            } else {
                setContent {
                    ZalravioTheme {
                        DashboardContent(
                            viewModel = viewModel,
                            onAddClick = ::onAddClick,
                            onPairingDeviceTypeSelected = ::onPairingDeviceTypeSelected,
                            openCameraScreen = ::openCameraScreen,
                            openOptions = ::onCameraOptionsClick,
                            onCameraLongClick = ::onCameraLongClick,
                            onManageRoomsClick = ::onManageRoomsClick,
                            onManageLocationsClick = ::onManageLocationsClick,
                            onSearchClick = ::onSearchClick,
                            openPairingScreen = { openDevicePairingScreen() },
                            openTelegram = { telegramController.open() }
                        )
                    }
                }
            }
        }
    }

    private fun showOnboarding() {
        findNavController().navigate(R.id.onboardingFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the exact value "StopStreaming" stops streaming. A missing argument bundle or any
        // other value does nothing.
        val startAction = arguments?.getString("startAction")
        if (startAction == "StopStreaming") {
            viewModel.stopStreaming()
        }
    }

    /**
     * Nullable IDs go into the bundle as they are, so the camera list can receive null for any of
     * the three keys.
     */
    private fun onCameraLongClick(idCamera: String?, idRoom: String?, idLocation: String?) {
        val bundle = bundleOf(
            "selected_camera_id" to idCamera,
            "room_id" to idRoom,
            "location_id" to idLocation
        )
        findNavController().navigate(
            R.id.cameraListFragment,
            bundle
        )
    }

    private fun onPairingDeviceTypeSelected(type: PairingDeviceType) {
        // The when is exhaustive over PairingDeviceType, so adding a new type will not compile
        // until it is mapped to a start destination here.
        val destination = when (type) {
            PairingDeviceType.ZALRAVIO -> DevicePairingActivity.StartDestination.ZALRAVIO_CAMERA
            PairingDeviceType.MOBILE -> DevicePairingActivity.StartDestination.MOBILE_DEVICE
            PairingDeviceType.MOBILE_MONITOR -> DevicePairingActivity.StartDestination.MOBILE_MONITOR
        }
        openDevicePairingScreen(destination)
    }

    /**
     * The add button always starts pairing at the mobile monitor step rather than at ROOT. It then
     * logs the QR code event with a Dashboard referer.
     */
    private fun onAddClick() {
        openDevicePairingScreen(DevicePairingActivity.StartDestination.MOBILE_MONITOR)
        analyticsSender.sendEvent(ShowQRCodeEvent(refererType = ShowQRCodeEvent.RefererType.Dashboard))
    }

    private fun initCameraListListeners() {
        repeatOnResumedInViewLifecycleScope {
            // collectLatest cancels work for an older list when a new one arrives. A null list
            // sends nothing. Each non-null list sends one DashboardOpenedEvent, so three locations
            // give locationCount 3.
            viewModel.locationsWithRoomsAndCams.collectLatest { locations ->
                locations?.let { list ->
                    analyticsSender.sendEvent(
                        DashboardOpenedEvent(
                            locationCount = list.size,
                            roomCount = 0
                        )
                    )
                }
            }
        }
    }

    /**
     * ROOT is the default, used when the content's openPairingScreen callback calls this with no
     * argument.
     */
    private fun openDevicePairingScreen(
        startDestination: DevicePairingActivity.StartDestination = DevicePairingActivity.StartDestination.ROOT
    ) {
        devicePairingScreenResultLauncher.launch(
            DevicePairingActivity.newIntent(
                requireContext(),
                startDestination
            )
        )
    }

    private fun onCameraOptionsClick(id: String) {
        // The camera is selected in the view model before navigation. onResume clears that
        // selection when the dashboard shows again.
        viewModel.selectCameraById(id)
        findNavController().navigate(R.id.action_dashboardFragment_to_camera_options_nav_graph)
    }

    private fun openCameraScreen(cameraId: String) {
        viewModel.selectCameraById(cameraId)
        val bundle = bundleOf(
            "CONTAINER_TYPE" to ContainerType.MONITOR
        )
        // MONITOR is passed as the container type for every camera opened from the dashboard.
        findNavController().navigate(R.id.action_dashboardFragment_to_camera_container_nav_graph, bundle)
    }

    private fun onManageLocationsClick() {
        val bundle = bundleOf(
            "start_destination" to GroupsStartDestination.LOCATION_LIST
        )
        // Locations and rooms share one graph, and only the start destination differs. The rooms
        // list also gets the location ID.
        findNavController().navigate(R.id.groups_management_nav_graph, bundle)
    }

    private fun onManageRoomsClick(idLocation: String) {
        val bundle = bundleOf(
            "start_destination" to GroupsStartDestination.ROOMS_LIST,
            "location_id" to idLocation
        )
        findNavController().navigate(R.id.groups_management_nav_graph, bundle)
    }

    private fun onSearchClick() {
        findNavController().navigate(
            R.id.camerasSearchFragment,
            null,
            navOptions {
                // launchSingleTop keeps a second search screen from stacking when search is
                // already on top.
                launchSingleTop = true
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Clearing comes before the pairing result is handled, because that result may select a
        // camera through openCameraScreen. In the reverse order, the new selection would be wiped.
        viewModel.clearCameraSelection()
        viewModel.setAsLastOpenedScreen()
        handleDevicePairingResult()
    }

    private fun handleDevicePairingResult() {
        // A String result under "CAMERA_ID" opens that camera, the same way an OK result from the
        // launcher does.
        handleNavResult("CAMERA_ID") { cameraId: String ->
            openCameraScreen(cameraId)
        }
    }
}

/*
 * Turns one-off screen events from MainStartViewModel into navigation, a loading overlay and
 * dialogs on the app's start screen. onViewCreated starts collecting the view model's event flow,
 * and handleEvent maps each event to a navigation action, a progress toggle or a dialog. Monitor
 * events can carry an action that shows a dialog before navigating. onResume reads the shared
 * navigationInProgress flag to choose between going to the dashboard and starting the view model's
 * init.
 */
package io.evsavan.zalravio.main.presentation.view

import io.evsavan.zalravio.presentation.mobile.main.view.MainStartAction
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.alerts.AlertUtils
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.databinding.FragmentMainStartBinding
import io.evsavan.zalravio.main.presentation.viewmodel.MainStartViewModel
import io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneActivity

@AndroidEntryPoint
class MainStartFragment : BaseFragment<FragmentMainStartBinding, MainStartViewModel>(R.layout.fragment_main_start) {

    override val viewModel: MainStartViewModel by viewModels()
    override val binding by viewBinding(FragmentMainStartBinding::bind)

    /**
     * Set and cleared inside the ShowMonitorScreen branch of handleEvent; onResume skips its
     * dashboard and init logic while it is true.
     */
    private var navigationInProgress = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    /**
     * Once the view model reports it is initialized, returning to this fragment goes straight to
     * the dashboard; otherwise init() is asked to emit the first events.
     */
    override fun onResume() {
        super.onResume()
        if (!navigationInProgress) {
            if (viewModel.initialized) navToDashboard()
            else viewModel.init()
        }
    }

    private fun initListeners() {
        // Collection runs only while the view lifecycle is at least STARTED, so events do not
        // touch the binding or navigation while the view is stopped.
        repeatOnStartedInViewLifecycleScope(this) {
            viewModel.eventsFlow.collect(::handleEvent)
        }
    }

    internal fun handleEvent(event: MainScreenEvent) {
        when(event) {
            MainScreenEvent.HideProgress -> binding.loading.root.isVisible = false
            MainScreenEvent.ShowProgress -> binding.loading.root.isVisible = true
            is MainScreenEvent.ShowCameraAddedScreen -> navToCameraAdded(event.cameraIds)
            MainScreenEvent.ShowCameraScreen -> navToCameraphone()
            is MainScreenEvent.ShowDashboardScreen -> navToDashboard(event.action)
            is MainScreenEvent.ShowMonitorScreen -> {
                navigationInProgress = true
                // For the mute action, navigation waits until the dialog is dismissed. For any
                // other known action, doAfterAction is never called, so no navigation happens.
                if (event.action != null) {
                    handleMonitorAction(event.action) {
                        navToMonitor(event.timestamp)
                    }
                } else {
                    navToMonitor(event.timestamp)
                }
                // Runs right after the dialog is shown or navigation is requested, not after the
                // dialog closes.
                navigationInProgress = false
            }
            is MainScreenEvent.ShowPromocodeActivationDialog -> showPromocodeDialog(event.message)
            MainScreenEvent.ShowSettingsScreen -> navToSettings()
            else -> {}
        }
    }

    private fun navToCameraAdded(cameraIds: List<String>) {
        // The list is copied into an ArrayList so the Bundle can store it under CAMERA_LIST_KEY.
        val bundle = bundleOf(
            "CAMERA_LIST_KEY" to ArrayList(cameraIds)
        )
        findNavController().navigate(
            R.id.action_mainStartFragment_to_cameraAddedFragment,
            bundle
        )
    }

    private fun navToCameraphone() {
        startActivity(
            Intent(
                requireContext(),
                CameraphoneActivity::class.java
            )
        )
    }

    /**
     * With no action, startAction is put into the bundle as null.
     */
    private fun navToDashboard(action: String? = null) {
        val bundle = bundleOf(
            "startAction" to action
        )
        findNavController().navigate(R.id.action_mainStartFragment_to_dashboard, bundle)
    }

    private fun handleMonitorAction(action: String, doAfterAction: () -> Unit = {}) {
        // valueOf throws IllegalArgumentException if the string matches no MainStartAction name.
        when(MainStartAction.valueOf(action)) {
            MainStartAction.MUTE_NOTIFICATION_ACTION -> {
                showMuteNotificationsDialog(onDismiss = doAfterAction)
            }
            else -> {}
        }
    }

    /**
     * A null timestamp is stored as a null MOTION_TIMESTAMP entry.
     */
    private fun navToMonitor(timestamp: Long?) {
        val bundle = bundleOf(
            "CONTAINER_TYPE" to ContainerType.MONITOR,
            "MOTION_TIMESTAMP" to timestamp
        )
        findNavController().navigate(R.id.action_mainStartFragment_to_camera_container_nav_graph, bundle)
    }

    private fun navToSettings() {
        findNavController().navigate(R.id.action_mainStartFragment_to_settings)
    }

    private fun showPromocodeDialog(activationResultText: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.promocode_activation_title))
            .setMessage(activationResultText)
            .setPositiveButton(R.string.text_ok) { _, _ -> }
            .show()
    }

    /**
     * The user's mute choice goes to the view model, and dismissal runs onDismiss whichever way
     * the dialog closes.
     */
    private fun showMuteNotificationsDialog(onDismiss: () -> Unit) {
        AlertUtils.createMuteNotificationsDialog(requireContext()) { mute ->
            viewModel.onMuteNotificationsClicked(mute)
        }.apply {
            setOnDismissListener {
                onDismiss()
            }
            show()
        }
    }
}

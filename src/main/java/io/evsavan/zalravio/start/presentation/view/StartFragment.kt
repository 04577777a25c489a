/*
 * Hosts an empty start screen that routes the user according to events from StartViewModel: to
 * onboarding, to email entry, or, once monitor initialization begins, to the main activity or a
 * retry screen. Events are collected only while the view is started. Navigation results from
 * onboarding and auth are checked on every resume and passed back to the view model. A separate
 * job collects the initialization state; it is cancelled before a new one starts and as soon as
 * Started or Interrupted arrives.
 */
package io.evsavan.zalravio.start.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.handleNavResult
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.EmptyFragmentBinding
import io.evsavan.zalravio.main.presentation.view.MainActivity
import io.evsavan.zalravio.nagibstream.domain.usecase.MonitorInitializationUseCase.InitState
import io.evsavan.zalravio.onboarding.data.model.OnboardingTargetType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartFragment : Hilt_StartFragment(R.layout.empty_fragment) {

    override val binding: EmptyFragmentBinding by viewBinding(EmptyFragmentBinding::bind)

    override val viewModel: StartViewModel by viewModels()

    /**
     * Holds the current init-state collector, so a repeated MonitorInitStarted event replaces it
     * instead of adding a second one.
     */
    private var monitorInitListeningJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listenEvents()
    }

    private fun listenEvents() = repeatOnStartedInViewLifecycleScope {
        viewModel.eventsFlow.collect { event ->
            when (event) {
                is StartScreenEvent.ShowWebViewOnboarding -> showOnboarding()
                is StartScreenEvent.NavToLogin -> startAuth()
                StartScreenEvent.MonitorInitStarted -> listenMonitorInitialization()
                else -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so a result set while another destination was on top is picked
        // up when this screen shows again.
        handleNavResults()
    }

    private fun handleNavResults() {
        handleNavResult<OnboardingTargetType>("target_flow_key") {
            viewModel.onOnboardingResult()
        }
        handleNavResult<Boolean>("resultKey") {
            // True re-runs the auth check; false closes the screen.
            if (it) {
                viewModel.checkAuth()
            } else {
                finish()
            }
        }
    }

    private fun showOnboarding() {
        findNavController().navigate(R.id.action_startFragment_to_onboardingFragment)
    }

    private fun startMainScreen() {
        // CLEAR_TASK together with NEW_TASK makes MainActivity the root of a fresh task, so back
        // does not return to this start flow.
        startActivity(
            MainActivity.newIntent(requireContext())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        finish()
    }

    private fun startAuth() {
        findNavController().navigate(R.id.action_startFragment_to_emailEntryFragment)
    }

    private fun listenMonitorInitialization() {
        monitorInitListeningJob?.cancel()
        repeatOnStartedInViewLifecycleScope {
            // The block relaunches each time the view re-enters STARTED, so the field always
            // points at the newest collector.
            monitorInitListeningJob = launch {
                viewModel.monitorInitStateFlow.collect {
                    onMonitorInitStateChanged(it)
                }
            }
        }
    }

    private fun onMonitorInitStateChanged(state: InitState) {
        when (state) {
            InitState.Started -> {
                // Cancelled before navigating so later emissions cannot trigger a second
                // navigation.
                monitorInitListeningJob?.cancel()
                startMainScreen()
            }
            InitState.Interrupted -> {
                monitorInitListeningJob?.cancel()
                findNavController().navigate(R.id.action_startFragment_to_retryFragment)
            }
            else -> Unit
        }
    }
}

/*
 * Screen for entering a one-time code. The view model's screen state drives the subtitle, the
 * resend countdown and whether Continue is enabled, and each text change is sent to the view model
 * for validation. Pressing Continue verifies the code and then collects the monitor initialization
 * state. A Started state opens the main activity in a fresh task, and an Interrupted state
 * navigates to the retry screen. A job field and a generation counter keep at most one collector
 * acting on those states.
 */
package io.evsavan.zalravio.start.presentation.view.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.handleNavResult
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.FragmentOtpEntryBinding
import io.evsavan.zalravio.main.presentation.view.MainActivity
import io.evsavan.zalravio.nagibstream.domain.usecase.MonitorInitializationUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OtpEntryFragment : BaseAuthFragment<OtpEntryViewModel, FragmentOtpEntryBinding>(R.layout.fragment_otp_entry) {

    override val binding by viewBinding(FragmentOtpEntryBinding::bind)
    override val viewModel by viewModels<OtpEntryViewModel>()

    private var monitorInitListeningJob: Job? = null
    /**
     * Raised on every listenMonitorInitialization call. Each registered block captures its own
     * value, so after a second press the counter is 2 and the block holding 1 returns without
     * collecting.
     */
    private var monitorInitListeningGeneration = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        listenState()
    }

    private fun listenState() {
        repeatOnStartedInViewLifecycleScope {
            viewModel.screenStateFlow.collect { state ->
                binding.subtitle.text = getString(R.string.otp_entry_subtitle, state.email)
                with(binding.btnResend) {
                    // Resend stays disabled while the countdown runs. With secondsLeft 30 the
                    // button is disabled and shows the timer title with "30"; at 0 or below it is
                    // enabled and shows the plain title.
                    isEnabled = state.secondsLeft <= 0
                    text = if (state.secondsLeft > 0) getString(
                        R.string.resend_timer_button_title, state.secondsLeft.toString())
                    else getString(R.string.resend_button_title)
                }
                binding.btnContinue.isEnabled = state.continueEnabled
            }
        }
    }

    private fun initViews() {
        with(binding) {
            appbar.toolbar.apply {
                setNavigationIcon(getToolbarUpIcon())
                setNavigationOnClickListener {
                    findNavController().popBackStack()
                }
            }
            btnContinue.setOnClickListener {
                onContinuePressed()
            }
            btnResend.setOnClickListener {
                viewModel.requestOtp()
            }
            textOtp.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable becomes an empty string, so validateCode always receives a
                    // string.
                    viewModel.validateCode(s?.toString().orEmpty())
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}
            })
        }
    }

    private fun onContinuePressed() {
        // Verification is requested first, and the initialization state is collected afterwards.
        viewModel.verifyCode()
        listenMonitorInitialization()
    }

    private fun listenMonitorInitialization() {
        // Cancels any collector from an earlier press, so repeated presses cannot leave two
        // collectors that each navigate.
        monitorInitListeningJob?.cancel()
        val generation = ++monitorInitListeningGeneration
        repeatOnStartedInViewLifecycleScope {
            // Blocks left from earlier calls launch no collector.
            if (generation != monitorInitListeningGeneration) return@repeatOnStartedInViewLifecycleScope
            // The job is kept so the terminal states in onMonitorInitStateChanged can stop this
            // collector.
            monitorInitListeningJob = launch {
                viewModel.monitorInitStateFlow.collect {
                    onMonitorInitStateChanged(it)
                }
            }
        }
    }

    private fun onMonitorInitStateChanged(state: MonitorInitializationUseCase.InitState) {
        when (state) {
            MonitorInitializationUseCase.InitState.Started -> {
                // Stops collecting before leaving, so later emissions cannot trigger a second
                // navigation.
                monitorInitListeningJob?.cancel()
                startMainScreen()
            }
            MonitorInitializationUseCase.InitState.Interrupted -> {
                monitorInitListeningJob?.cancel()
                showRetryScreen()
            }
            else -> {}
        }
    }

    private fun showRetryScreen() {
        findNavController().navigate(R.id.action_otpEntryFragment_to_retryFragment)
    }

    private fun startMainScreen() {
        val intent = MainActivity
            .newIntent(requireContext())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume. A true result under this key runs the verify-and-listen path
        // again, and false does nothing.
        handleNavResult<Boolean>("resultKey") {
            if (it) onContinuePressed()
        }
    }
}

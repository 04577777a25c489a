/*
 * Lets the user enter an email and request a one-time code for it. Each edit to the field is
 * passed to the view model for validation, and tapping the continue button asks it to request a
 * code for the field's current text. Three flows from the view model drive the screen: screen
 * state sets the button's enabled flag and label, events trigger navigation to code entry, and the
 * profile picks the title. onViewCreated sets up the views and listeners first, then starts
 * collecting, then refreshes the resend timer and shows the keyboard.
 */
package io.evsavan.zalravio.start.presentation.view.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.forcePopBackStack
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.application.utils.showKbd
import io.evsavan.zalravio.databinding.FragmentEmailEntryBinding
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EmailEntryFragment :
    BaseProfileEntryFragment<
        EmailEntryViewModel,
        FragmentEmailEntryBinding
    >(R.layout.fragment_email_entry) {
    companion object {
        const val TAG = "EmailEntry"

        fun newInstance() = EmailEntryFragment()
    }

    // viewModels() scopes the view model to this fragment, so it keeps its state across view
    // recreation.
    override val viewModel: EmailEntryViewModel by viewModels()
    override val binding by viewBinding(FragmentEmailEntryBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        listenState()
        // This runs on each view creation, including when the user comes back to this screen.
        viewModel.refreshOtpTimer()
        activity?.showKbd()
    }

    // Each flow is collected in its own launch so that one collector does not hold up the other
    // two.
    private fun listenState() = repeatOnStartedInViewLifecycleScope {
        launch {
            viewModel.screenStateFlow.collect { state ->
                binding.btnContinue.apply {
                    // With secondsLeft at 30 the label is the resend title filled with "30". At 0
                    // it falls back to the continue title.
                    isEnabled = state.continueEnabled
                    // While the resend timer runs, the button shows the remaining seconds
                    text = if (state.secondsLeft > 0) {
                        getString(R.string.resend_timer_button_title, state.secondsLeft.toString())
                    } else {
                        getString(R.string.continue_button_title)
                    }
                }
            }
        }

        launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is EmailEntryViewModel.Event.OtpRequested -> {
                        // OtpRequested is the only event handled here and the only route forward
                        // from this screen.
                        navigateToOtpEntry()
                    }

                }
            }
        }

        launch {
            viewModel.profileFlow.collect { profile ->
                val title = when {
                    // No email on the profile yet: first-time entry title
                    profile?.email.isNullOrEmpty() -> R.string.email_entry_title
                    else -> R.string.new_email_entry_title
                }
                binding.title.setText(title)
            }
        }
    }

    internal fun navigateToOtpEntry() {
        findNavController().navigate(R.id.action_emailEntryFragment_to_otpEntryFragment)
    }

    private fun initViews() {
        binding.appbar.toolbar.apply {
            setNavigationIcon(getToolbarUpIcon())
            // The listener is set on the up icon, so tapping it pops the back stack.
            setNavigationOnClickListener {
                forcePopBackStack()
            }
        }

        binding.textEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // unused
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // unused
            }

            override fun afterTextChanged(s: Editable?) {
                // Validating after every edit keeps continueEnabled in step with the text being
                // typed.
                viewModel.validateEmail(s.toString())
            }
        })

        binding.btnContinue.setOnClickListener {
            onContinueClicked()
        }
    }

    private fun onContinueClicked() {
        // The text is read from the field at click time, not taken from the last validated value.
        viewModel.requestOtp(binding.textEmail.text.toString())
    }
}

/*
 * Shows a feedback form with an email field and an issue field, and sends each edit and each
 * submit press to FeedbackBottomSheetViewModel. The view model replies through eventsFlow with
 * FeedbackScreenEvent values. The fragment turns those into field errors, the submit button's
 * enabled state, or a thank-you dialog. onViewCreated first sets up the toolbar, the event
 * collector and the text watchers, then moves focus to the issue field and opens the keyboard
 * there.
 */
package io.evsavan.zalravio.settings.presentation.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.ThrottleClickListener
import io.evsavan.zalravio.databinding.FeedbackFragmentBinding
import io.evsavan.zalravio.settings.presentation.viewmodel.FeedbackBottomSheetViewModel

@AndroidEntryPoint
class FeedbackFragment : Hilt_FeedbackFragment<FeedbackFragmentBinding, FeedbackBottomSheetViewModel>(R.layout.feedback_fragment) {

    override val binding : FeedbackFragmentBinding by viewBinding(FeedbackFragmentBinding::bind)
    /**
     * viewModels() scopes the view model to this fragment, so its state outlives a view being
     * recreated.
     */
    override val viewModel: FeedbackBottomSheetViewModel by viewModels()

    companion object {
        fun newInstance(): FeedbackFragment {
            return FeedbackFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initFlowListeners()
        initListeners()

        // Focus is requested right away. The keyboard is asked for 200 ms later, not in the same
        // pass, and the cast is nullable so a missing service skips the call.
        binding.issueInputEditText.requestFocus()
        binding.issueInputEditText.postDelayed({
            val imm: InputMethodManager? =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(binding.issueInputEditText, 0)
        }, 200)
    }

    private fun initToolbar() {
        binding.appbar.toolbar.setTitle(R.string.feedback_title)
        binding.appbar.toolbar.navigationIcon = toolbarUpIcon
        binding.appbar.toolbar.setNavigationOnClickListener {
            // Returns to the previous navigation destination instead of finishing anything.
            findNavController().popBackStack()
        }
    }

    private fun initFlowListeners() {
        // launchWhenResumed suspends collection while the fragment is not resumed, so no event
        // touches the views while paused. Collection stops when the lifecycle is destroyed.
        lifecycleScope.launchWhenResumed {
            viewModel.eventsFlow.collect { event ->
                when (event) {
                    FeedbackScreenEvent.HideEmailError -> {
                        binding.emailInputLayout.error = null
                    }

                    FeedbackScreenEvent.HideIssueError -> {
                        binding.issueInputLayout.error = null
                    }

                    FeedbackScreenEvent.ShowEmailError -> {
                        binding.emailInputLayout.error = getString(R.string.feedback_email_error)
                    }

                    FeedbackScreenEvent.ShowIssueError -> {
                        binding.issueInputLayout.error = getString(R.string.feedback_issue_error)
                    }

                    // The dialog cannot be cancelled, so its OK button is the only way out, and
                    // that button calls finish().
                    FeedbackScreenEvent.ShowDialog -> {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.report_thanks)
                            .setMessage(R.string.report_we_will_respond)
                            .setPositiveButton(R.string.text_ok) { _, _ ->
                                finish()
                            }
                            .setCancelable(false)
                            .create()
                            .show()
                    }

                    is FeedbackScreenEvent.UpdateSubmitButtonEnableState -> {
                        // The view model decides enablement, and the fragment only mirrors the
                        // flag it receives.
                        binding.submitButton.isEnabled = event.enable
                    }
                }
            }
        }
    }

    private fun initListeners() {
        binding.issueInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, deletions included, so validation follows the current text,
            // even when it is empty.
            override fun afterTextChanged(inputText: Editable?) {
                viewModel.validIssue(inputText.toString())
            }

        })

        binding.emailInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The email is validated the same way, on every change.
            override fun afterTextChanged(inputText: Editable?) {
                viewModel.validEmail(inputText.toString())
            }

        })

        // The click goes through ThrottleClickListener with 500L and the fragment's
        // lifecycleScope, which then calls onClickSubmitted.
        binding.submitButton.setOnClickListener(
            ThrottleClickListener(
                500L,
                scope = lifecycleScope,
                destinationFunction = {
                    onClickSubmitted()
                }
            )
        )
    }

    /** Обработка нажатия на кнопку Отправить */
    private fun onClickSubmitted() {
        // Both fields are read fresh at click time, so the view model gets the current text, not
        // the last validated value.
        viewModel.onSubmitButtonClick(
            emailText = binding.emailInputEditText.text.toString(),
            issueText = binding.issueInputEditText.text.toString()
        )
    }

}

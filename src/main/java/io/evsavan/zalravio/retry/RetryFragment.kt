/*
 * Shows a screen with a retry button and reports, as a navigation result under RETRY_PRESSED_KEY,
 * whether the button was pressed before the screen was popped.
 */
package io.evsavan.zalravio.retry

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.setNavResult
import io.evsavan.zalravio.databinding.RetryFragmentBinding

@AndroidEntryPoint
class RetryFragment : Hilt_RetryFragment(R.layout.retry_fragment) {
    companion object {
        const val RETRY_PRESSED_KEY = "resultKey"
    }

    override val binding: RetryFragmentBinding by viewBinding(RetryFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Preset to false so that leaving the screen any way other than the button reports no
        // retry.
        setNavResult(RETRY_PRESSED_KEY, false)

        binding.retryButton.setOnClickListener {
            setNavResult(RETRY_PRESSED_KEY, true)
            findNavController().popBackStack()
        }
    }
}

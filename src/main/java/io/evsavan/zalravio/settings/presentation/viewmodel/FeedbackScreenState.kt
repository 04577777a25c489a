package io.evsavan.zalravio.settings.presentation.viewmodel

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue

data class FeedbackScreenState(
    val text: TextFieldValue = TextFieldValue(),
    val email: TextFieldValue = TextFieldValue(),
    val isLoading: Boolean = false,
) {
    // An empty email is accepted; a non-empty one must look like an address.
    private val emailIsValid: Boolean = email.text.isBlank() || Patterns.EMAIL_ADDRESS.matcher(email.text).matches()

    /**
     * Recomputed on every copy, so disabling while loading also blocks repeat submits.
     */
    val submissionEnabled: Boolean = emailIsValid && text.text.isNotBlank() && !isLoading
}

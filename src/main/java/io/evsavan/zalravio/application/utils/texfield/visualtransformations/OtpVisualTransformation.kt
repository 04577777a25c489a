/*
 * Formats a one-time code for display and maps caret positions between the typed digits and the
 * spaced text.
 */
package io.evsavan.zalravio.application.utils.texfield.visualtransformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a one-time code in groups of three digits, e.g. "123456" as "123 456"; the typed text
 * itself stays without spaces.
 */
class OtpVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val formatted = text.text.chunked(GROUP_SIZE).joinToString(" ")
        val mapping = object : OffsetMapping {
            // Counting from offset minus one keeps the caret after "123" before the space: 3 maps
            // to 3, and 4 maps to 5.
            override fun originalToTransformed(offset: Int): Int =
                offset + (offset - 1).coerceAtLeast(0) / GROUP_SIZE

            // Drops one for every four shown characters, so 5 maps to 4; the result is clamped to
            // the typed length.
            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / (GROUP_SIZE + 1)).coerceIn(0, text.length)
        }
        return TransformedText(AnnotatedString(formatted), mapping)
    }

    private companion object {
        const val GROUP_SIZE = 3
    }
}

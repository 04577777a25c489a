/*
 * Shows the fixed placeholder in place of whatever the field holds and maps every offset in both
 * directions to 0.
 */
package io.evsavan.zalravio.application.utils.texfield.visualtransformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PlaceholderVisualTransformation(val placeholder: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText = placeholderFilter(placeholder)

    private fun placeholderFilter(placeholder: String): TransformedText {
        // Returning 0 stays inside both texts whatever their lengths, even when the original is
        // empty, so the cursor sits at the start.
        val numberOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = 0
            override fun transformedToOriginal(offset: Int): Int = 0
        }

        return TransformedText(AnnotatedString(placeholder), numberOffsetTranslator)
    }
}

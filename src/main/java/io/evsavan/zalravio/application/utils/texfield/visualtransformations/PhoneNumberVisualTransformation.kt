/*
 * Formats phone input for a Compose text field: the text, behind a leading '+', goes through a
 * libphonenumber as-you-type formatter and is shown without the '+'. reformat clears the shared
 * formatter, feeds it each non-separator one step late, then walks the result to build the index
 * tables that filter wraps in an OffsetMapping.
 */
package io.evsavan.zalravio.application.utils.texfield.visualtransformations

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class PhoneNumberVisualTransformation(countryCode: String = Locale.getDefault().country) :
    VisualTransformation {

    /**
     * Formatted text plus two index tables, where entry i is the mapped offset for offset i; each
     * list ends with one past its largest index.
     */
    private data class Transformation(
        val formatted: String?,
        val originalToTransformed: MutableList<Int>,
        val transformedToOriginal: MutableList<Int>
    )

    private val phoneNumberFormatter: AsYouTypeFormatter =
        PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)

    override fun filter(text: AnnotatedString): TransformedText {
        val transformation = reformat(text, Selection.getSelectionEnd(text))
        return TransformedText(
            AnnotatedString(transformation.formatted ?: ""),
            object : OffsetMapping {
                // An offset beyond the table makes the lookup throw; runCatching turns that into
                // null, so the offset passes through unchanged.
                override fun originalToTransformed(offset: Int): Int =
                    runCatching { transformation.originalToTransformed[offset] }.getOrNull()
                        ?: offset

                override fun transformedToOriginal(offset: Int): Int =
                    runCatching { transformation.transformedToOriginal[offset] }.getOrNull()
                        ?: offset
            }
        )
    }

    private fun reformat(s: CharSequence, cursor: Int): Transformation {
        var curIndex: Int
        var formatted: String? = null
        var lastNonSeparator: Char = Char.MIN_VALUE
        var hasCursor = false
        phoneNumberFormatter.clear()
        curIndex = 0
        // A non-separator is fed only when the next one appears or after the loop, so hasCursor,
        // set after the character at cursor - 1, applies to that character's feed.
        for (char in "+$s") {
            if (PhoneNumberUtils.isNonSeparator(char)) {
                if (lastNonSeparator != Char.MIN_VALUE) {
                    formatted = getFormattedNumber(lastNonSeparator, hasCursor)
                    hasCursor = false
                }
                lastNonSeparator = char
            }
            if (curIndex == cursor - 1) { // Index from zero
                hasCursor = true
            }
            curIndex++
        }
        if (lastNonSeparator != Char.MIN_VALUE) {
            formatted = getFormattedNumber(lastNonSeparator, hasCursor)
        }

        // Start building the mapping and removing the country code.
        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        var specialCharsCount = 0
        // Example: for a formatted '+7 9', the digits and '+' give originalToTransformed [0, 1,
        // 3], and the space raises specialCharsCount, so transformedToOriginal becomes [0, 1, 1,
        // 2]; the appends below make them [0, 1, 3, 4] and [0, 1, 1, 2, 3].
        formatted?.forEachIndexed { index, char ->
            if (!PhoneNumberUtils.isNonSeparator(char)) {
                specialCharsCount++
            } else {
                originalToTransformed.add(index)
            }
            transformedToOriginal.add(index - specialCharsCount)
        }
        originalToTransformed.add(originalToTransformed.maxOrNull()?.plus(1) ?: 0)
        transformedToOriginal.add(transformedToOriginal.maxOrNull()?.plus(1) ?: 0)
        return Transformation(
            formatted = formatted?.substringAfter("+"),
            originalToTransformed = originalToTransformed,
            transformedToOriginal = transformedToOriginal
        )
    }

    private fun getFormattedNumber(lastNonSeparator: Char, hasCursor: Boolean): String {
        return if (hasCursor) phoneNumberFormatter.inputDigitAndRememberPosition(lastNonSeparator)
        else phoneNumberFormatter.inputDigit(lastNonSeparator)
    }
}

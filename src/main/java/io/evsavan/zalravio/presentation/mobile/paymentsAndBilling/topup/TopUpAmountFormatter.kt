/*
 * Converts top-up amount text to a validated BigDecimal and back, following the default locale.
 * normalizeAmountInput filters typed text character by character and carries the separator flag
 * and fraction count forward in AmountInputParseStep values. parseAmount and isAmountFinalValid
 * check the finished text, and formatAmountForInput renders a stored amount for editing. All of
 * them build the same NumberFormat setup on each call: no grouping and at most two fraction
 * digits. The decimal separator is resolved once, at construction.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Locale

internal class TopUpAmountFormatter {
    /**
     * Falls back to '.' when the locale's NumberFormat is not a DecimalFormat; a later change of
     * locale is not picked up.
     */
    private val localeDecimalSeparator: Char = (
        (createLocaleNumberFormat() as? DecimalFormat)
            ?.decimalFormatSymbols
            ?.decimalSeparator
    ) ?: '.'

    fun formatAmountForInput(amount: BigDecimal): String {
        // With minimumFractionDigits 0, 12.50 shows as "12.5" in a '.' locale; more than two
        // fraction digits are rounded by the format.
        return createLocaleNumberFormat().format(amount.stripTrailingZeros())
    }

    // Accepts digits and a single decimal separator (normalized to the locale one) with at most two fraction digits.
    fun normalizeAmountInput(text: String): String? {
        // Empty input is returned unchanged, so clearing the field stays allowed.
        if (text.isEmpty()) {
            return text
        }

        var hasDecimalSeparator = false
        var fractionDigits = 0
        // Trace of "12,345" in a '.' locale: the digits pass, ',' becomes '.', 3 and 4 bring
        // fractionDigits to 2, and 5 would make 3, so the result is null.
        val normalizedText = buildString {
            for (char in text) {
                val nextStep = parseAmountInputChar(
                    char = char,
                    hasDecimalSeparator = hasDecimalSeparator,
                    fractionDigits = fractionDigits
                )
                if (!nextStep.isValid) {
                    // buildString is inline, so this return leaves normalizeAmountInput itself,
                    // and one bad character rejects the whole text.
                    return null
                }

                hasDecimalSeparator = nextStep.hasSeparator
                fractionDigits = nextStep.fractionDigits
                // Every step that reaches here is valid and carries a character; separators are
                // written as the locale one.
                nextStep.normalizedChar?.let { append(it) }
            }
        }

        return normalizedText
    }

    fun parseAmount(text: String): BigDecimal? {
        if (text.isBlank()) {
            return null
        }

        val parsePosition = ParsePosition(0)
        val parsedNumber = createLocaleNumberFormat().parse(text, parsePosition)
        // Requiring the whole string to be consumed rejects trailing text such as "12a".
        if (parsedNumber == null || parsePosition.index != text.length) {
            return null
        }

        // Goes through the Number's string form, because parse may return a Long or a Double.
        return parsedNumber.toString().toBigDecimalOrNull()
    }

    fun isAmountFinalValid(text: String): Boolean {
        if (text.isBlank()) {
            return false
        }

        // Catches text such as ".5" or "5." that has an empty part beside the separator, and more
        // than one separator.
        val dotParts = text.split(localeDecimalSeparator.toString())
        val hasValidSeparators = dotParts.firstOrNull()?.isNotEmpty() == true &&
            dotParts.size <= 2 &&
            dotParts.getOrNull(1).let { fractionPart -> fractionPart == null || fractionPart.isNotEmpty() }
        val parsedAmount = parseAmount(text)

        // Zero passes; negative amounts fail.
        return hasValidSeparators && parsedAmount != null && parsedAmount >= BigDecimal.ZERO
    }

    private fun createLocaleNumberFormat(): NumberFormat {
        return NumberFormat.getNumberInstance(Locale.getDefault()).apply {
            // With grouping off, group separators are neither written when formatting nor read
            // when parsing.
            isGroupingUsed = false
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    private fun isDecimalSeparator(char: Char): Boolean {
        // Accepts '.' or ',' from the keyboard in any locale; parseSeparator then emits the locale
        // separator.
        return char == '.' ||
            char == ',' ||
            char == localeDecimalSeparator
    }

    private fun parseAmountInputChar(
        char: Char,
        hasDecimalSeparator: Boolean,
        fractionDigits: Int
    ): AmountInputParseStep {
        return when {
            char.isDigit() -> parseDigit(char, hasDecimalSeparator, fractionDigits)
            isDecimalSeparator(char) -> parseSeparator(hasDecimalSeparator, fractionDigits)
            else -> AmountInputParseStep.invalid(hasDecimalSeparator, fractionDigits)
        }
    }

    private fun parseDigit(
        char: Char,
        hasDecimalSeparator: Boolean,
        fractionDigits: Int
    ): AmountInputParseStep {
        val nextFractionDigits = if (hasDecimalSeparator) fractionDigits + 1 else fractionDigits

        // Digits before the separator are unlimited; after it, a third digit (2 → 3) is rejected.
        return if (hasDecimalSeparator && nextFractionDigits > 2) {
            AmountInputParseStep.invalid(hasDecimalSeparator, fractionDigits)
        } else {
            AmountInputParseStep(
                isValid = true,
                hasSeparator = hasDecimalSeparator,
                fractionDigits = nextFractionDigits,
                normalizedChar = char
            )
        }
    }

    private fun parseSeparator(
        hasDecimalSeparator: Boolean,
        fractionDigits: Int
    ): AmountInputParseStep {
        // A second separator makes the step invalid.
        return if (hasDecimalSeparator) {
            AmountInputParseStep.invalid(hasDecimalSeparator, fractionDigits)
        } else {
            AmountInputParseStep(
                isValid = true,
                hasSeparator = true,
                fractionDigits = fractionDigits,
                normalizedChar = localeDecimalSeparator
            )
        }
    }

    /**
     * Outcome of one character: the state to carry to the next character and the character to
     * append.
     */
    private data class AmountInputParseStep(
        val isValid: Boolean,
        val hasSeparator: Boolean,
        val fractionDigits: Int,
        val normalizedChar: Char?
    ) {
        companion object {
            /**
             * Keeps the previous state; a null normalizedChar means nothing is appended.
             */
            fun invalid(hasSeparator: Boolean, fractionDigits: Int): AmountInputParseStep {
                return AmountInputParseStep(
                    isValid = false,
                    hasSeparator = hasSeparator,
                    fractionDigits = fractionDigits,
                    normalizedChar = null
                )
            }
        }
    }
}

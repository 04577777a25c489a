/*
 * Wraps Material's OutlinedTextField, holding the hint and supporting text as FText slots.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/** Outlined text field whose hint sits in the Material placeholder slot, with an optional end icon. */
@Composable
fun FPlaceholderTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    endIcon: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder?.let { { FText(it, color = ZalravioTheme.colorScheme.onSurfaceLow) } },
        trailingIcon = endIcon,
        supportingText = supportingText?.let { { FText(it) } },
        isError = isError,
        singleLine = singleLine,
        maxLines = maxLines,
    )
}

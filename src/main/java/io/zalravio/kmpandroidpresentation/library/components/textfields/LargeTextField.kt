/*
 * Wraps OutlinedTextField with the app's rounded 12 dp shape and bodyLarge text for both the input
 * and the placeholder; the caller owns the text through value and onValueChange.
 */
package io.zalravio.kmpandroidpresentation.library.components.textfields

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Outlined text field with a placeholder; lines sets the height of a multi-line field.
@Composable
fun LargeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    oneLine: Boolean = false,
    lines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // In single-line mode lines is ignored and the minimum is one line; otherwise lines = 3 makes
    // the field open three lines tall, and since no maxLines is set it can grow further with its
    // text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(text = placeholder, style = MaterialTheme.typography.bodyLarge) },
        isError = isError,
        singleLine = oneLine,
        minLines = if (oneLine) 1 else lines,
        keyboardOptions = keyboardOptions,
        shape = RoundedCornerShape(12.dp),
        textStyle = MaterialTheme.typography.bodyLarge,
    )
}

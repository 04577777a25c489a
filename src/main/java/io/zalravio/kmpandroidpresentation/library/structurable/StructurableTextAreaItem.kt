/*
 * Renders a multi-line text area bound to a shared view model. Local text state is seeded from the
 * model's initialValue. Every edit updates that state at once and is forwarded to model.onChange,
 * whose callback may overwrite the text. The error styling shows whenever model.error is non-null.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import io.zalravio.kmpandroidpresentation.library.components.textfields.LargeTextField
import io.zalravio.kmpsharedpresentation.library.structurable.items.textarea.StructurableTextAreaViewModel

@Composable
fun StructurableTextAreaItem(
    model: StructurableTextAreaViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on model.id, so a model with a different id resets the text to its initialValue, while
    // the same id keeps the user's edits across recompositions.
    var value by remember(model.id) { mutableStateOf(model.initialValue) }

    LargeTextField(
        value = value,
        onValueChange = { newValue ->
            value = newValue
            // The view model may hand back a corrected value
            model.onChange(newValue) { modifiedValue ->
                value = modifiedValue
            }
        },
        placeholder = model.placeholder?.toString(context) ?: "",
        modifier = Modifier.fillMaxWidth(),
        isError = model.error != null,
        lines = model.lines
    )
}

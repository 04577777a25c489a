/*
 * Renders a single-line text input driven by a shared view model, with the same state flow as the
 * text area. Text is seeded from initialValue for each model id. Each edit is shown immediately,
 * sent to model.onChange, and replaced if the callback returns a corrected value. The model's
 * keyboard type is converted to Compose's KeyboardType by the private extension at the end.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType as ComposeKeyboardType

import io.zalravio.kmpandroidpresentation.library.components.textfields.LargeTextField
import io.zalravio.kmpsharedpresentation.library.structurable.enums.KeyboardType
import io.zalravio.kmpsharedpresentation.library.structurable.items.textfield.StructurableTextFieldViewModel

@Composable
fun StructurableTextFieldItem(
    model: StructurableTextFieldViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Because remember is keyed on model.id, a model with a new id discards the typed text and
    // restarts from its own initialValue; the same id keeps it.
    var value by remember(model.id) { mutableStateOf(model.initialValue) }

    // Unlike the text area, which passes a lines count, this passes oneLine = true and
    // keyboardOptions; isError is true for any non-null model.error.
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
        oneLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = model.keyboardType.toComposeKeyboardType()
        )
    )
}

/**
 * ASCII number pads share Number, decimal pads use Decimal, name-phone shares Phone, and web search shares Uri.
 * Any other type falls back to Text.
 */
private fun KeyboardType.toComposeKeyboardType(): ComposeKeyboardType {
    return when (this) {
        KeyboardType.NUMBER_PAD, KeyboardType.ASCII_CAPABLE_NUMBER_PAD -> {
            ComposeKeyboardType.Number
        }
        // DECIMAL_PAD and EMAIL_ADDRESS are the only listed values with a Compose type to
        // themselves; every other branch maps two values to one target.
        KeyboardType.DECIMAL_PAD -> {
            ComposeKeyboardType.Decimal
        }
        KeyboardType.PHONE_PAD, KeyboardType.NAME_PHONE_PAD -> {
            ComposeKeyboardType.Phone
        }
        KeyboardType.EMAIL_ADDRESS -> {
            ComposeKeyboardType.Email
        }
        KeyboardType.URL, KeyboardType.WEB_SEARCH -> {
            ComposeKeyboardType.Uri
        }
        else -> ComposeKeyboardType.Text
    }
}

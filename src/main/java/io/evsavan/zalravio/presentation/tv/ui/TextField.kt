/*
 * Wraps the Material 3 OutlinedTextField for the TV theme. Plain string slots become FText
 * composables, and fixed theme colors are applied. While a placeholder is set and the text is
 * empty, the placeholder is drawn through a visual transformation, and the text style is dimmed to
 * match.
 */
package io.evsavan.zalravio.presentation.tv.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.LocalTextStyle
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.PlaceholderVisualTransformation
import io.evsavan.zalravio.ui.component.FText

/**
 * When maxLines is not passed, it follows singleLine: true gives 1, false gives Int.MAX_VALUE. An
 * interactionSource that is not passed is remembered at this call site, so it survives
 * recomposition.
 */
@Composable
fun TvOutlinedTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: String? = null,
    suffix: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    readonly: Boolean = false
) {
    // Keyed on value and placeholder, so it is recomputed on every edit. For example, text "" with
    // placeholder "Search" gives true, text "a" gives false, and a null placeholder always gives
    // false.
    val showPlaceholder = remember(value, placeholder) {
        placeholder != null && value.text.isEmpty()
    }

    var currentTextStyle = LocalTextStyle.current

    if (showPlaceholder) {
        // The placeholder is shown as the field's own text, so the text style's color is what
        // paints it. Dimming it to onSurfaceLow makes it look like the hint color instead of
        // onSurface.
        currentTextStyle = currentTextStyle.copy(color = ZalravioTvTheme.colorScheme.onSurfaceLow)
    }

    // While the field is empty, the placeholder is rendered as the field's own text
    val visTransformation = remember(showPlaceholder, visualTransformation) {
        if (showPlaceholder) {
            // showPlaceholder is only true when placeholder is non-null, so the empty-string
            // fallback is never reached here.
            PlaceholderVisualTransformation(placeholder ?: "")
        } else {
            visualTransformation
        }
    }

    // The readonly parameter maps to readOnly. In colors, the disabled text, border and label all
    // use outline at 0.38 alpha. Focus uses primary, and placeholder colors match the dimmed style
    // above.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readonly,
        textStyle = currentTextStyle,
        label = label?.let { text ->
            {
                // A null label yields a null slot rather than an empty composable; prefix, suffix
                // and supportingText follow the same pattern.
                FText(text = text)
            }
        },
        placeholder = placeholder?.let { text ->
            {
                // Kept to one line with an ellipsis, so a long hint does not grow the field's
                // height.
                FText(
                    text = text,
                    color = ZalravioTvTheme.colorScheme.onSurfaceLow,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        prefix = prefix?.let { text ->
            {
                FText(text = text)
            }
        },
        suffix = suffix?.let { text ->
            {
                FText(text = text)
            }
        },
        supportingText = supportingText?.let { text ->
            {
                FText(text = text)
            }
        },
        isError = isError,
        visualTransformation = visTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = ZalravioTvTheme.colorScheme.onSurface,
            unfocusedTextColor = ZalravioTvTheme.colorScheme.onSurface,
            disabledTextColor = ZalravioTvTheme.colorScheme.outline.copy(alpha = 0.38f),
            cursorColor = ZalravioTvTheme.colorScheme.primary,
            focusedBorderColor = ZalravioTvTheme.colorScheme.primary,
            disabledBorderColor = ZalravioTvTheme.colorScheme.outline.copy(alpha = 0.38f),
            focusedLabelColor = ZalravioTvTheme.colorScheme.primary,
            disabledLabelColor = ZalravioTvTheme.colorScheme.outline.copy(alpha = 0.38f),
            focusedPlaceholderColor = ZalravioTvTheme.colorScheme.onSurfaceLow,
            unfocusedPlaceholderColor = ZalravioTvTheme.colorScheme.onSurfaceLow,
        )
    )
}

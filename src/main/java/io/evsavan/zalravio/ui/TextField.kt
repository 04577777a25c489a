/*
 * Wraps Compose text fields in the app theme to give underlined, outlined, dropdown and phone
 * inputs. SimpleTextField decorates a BasicTextField itself. The other functions all end in the
 * TextFieldValue form of FOutlinedTextField, which draws its placeholder through a visual
 * transformation instead of Material's placeholder slot. The String form keeps its own
 * TextFieldValue so that the cursor and selection survive round trips through the caller's state.
 * The dropdown lays a tap-catching box over a read-only field and sizes its menu from the field's
 * measured width.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.PhoneNumberVisualTransformation
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.PlaceholderVisualTransformation
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlin.random.Random
import io.evsavan.zalravio.ui.component.FText

/**
 * An underlined field without a Material container; the caller owns the value, and each edit comes
 * back through onValueChanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleTextField(
    value: TextFieldValue,
    onValueChanged: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The same interactionSource goes to BasicTextField and to indicatorLine, so the underline
    // follows this field's own focus state.
    BasicTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = modifier,
        textStyle = ZalravioTheme.typography.bodyLarge.copy(color = ZalravioTheme.colorScheme.onSurface),
        cursorBrush = SolidColor(ZalravioTheme.colorScheme.primary),
        interactionSource = interactionSource,
        decorationBox = {
            Column(
                modifier = with(TextFieldDefaults) {
                    // indicatorLine draws under the whole Column; isError is fixed to false, so
                    // only enabled and focus change the line.
                    Modifier
                        .indicatorLine(
                            enabled = enabled,
                            isError = false,
                            interactionSource = interactionSource,
                            colors = TextFieldDefaults.colors(
                                unfocusedIndicatorColor = ZalravioTheme.colorScheme.outline,
                            )
                        )
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null label takes no height above the input.
                if (label != null) {
                    FText(
                        text = label,
                        style = ZalravioTheme.typography.bodySmall,
                        maxLines = 1,
                        color = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.54f)
                    )
                }
                Box(contentAlignment = Alignment.TopStart) {
                    // Box stacks its children from the top-start corner, so the placeholder sits
                    // where typed text begins, and it goes away with the first character.
                    if (placeholder != null && value.text.isEmpty()) {
                        FText(
                            text = placeholder,
                            style = ZalravioTheme.typography.bodyLarge,
                            color = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.28f)
                        )
                    }
                    // it() is the inner text field that BasicTextField supplies; it must be called
                    // exactly once for the field to render and take input.
                    it()
                }
                // Leaves a gap between the text and the indicator line drawn below the Column.
                VSpacer(6.dp)
            }
        }
    )
}

/**
 * Outlined Material field that the other outlined helpers build on; Material's placeholder slot
 * gets null, and the placeholder is shown through the visual transformation instead.
 */
@Composable
fun FOutlinedTextField(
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
    // Recomputed only when value or placeholder changes; for example, value "" with placeholder
    // "Name" gives true, and value "A" gives false.
    val showPlaceholder = remember(value, placeholder) {
        placeholder != null && value.text.isEmpty()
    }

    // The dim onSurfaceLow colour goes on the text style, so the transformed placeholder text is
    // drawn dim instead of in the onSurface text colour.
    val textStyle = if (showPlaceholder)
        LocalTextStyle.current.copy(color = ZalravioTheme.colorScheme.onSurfaceLow)
    else LocalTextStyle.current

    // While the placeholder shows, the caller's transformation, such as the phone format, is not
    // applied; it comes back with the first typed character.
    val transformation = remember(showPlaceholder, visualTransformation) {
        // showPlaceholder is true here only when placeholder is non-null, so the empty-string
        // fallback only satisfies the nullable type.
        if (showPlaceholder) PlaceholderVisualTransformation(placeholder ?: "")
        else visualTransformation
    }

    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readonly,
        textStyle = textStyle,
        label = if (label == null) null else { { FText(label) } },
        placeholder = null,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        prefix = if (prefix == null) null else { { FText(prefix) } },
        suffix = if (suffix == null) null else { { FText(suffix) } },
        supportingText = if (supportingText == null) null else { { FText(supportingText) } },
        isError = isError,
        visualTransformation = transformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = ZalravioTheme.colorScheme.onSurface,
            unfocusedTextColor = ZalravioTheme.colorScheme.onSurface,
            focusedPlaceholderColor = ZalravioTheme.colorScheme.onSurfaceLow,
            unfocusedPlaceholderColor = ZalravioTheme.colorScheme.onSurfaceLow,
        )
    )
}

/**
 * Plain-text form of [FOutlinedTextField]: keeps the cursor and selection between edits and hands
 * only the text to the caller; a value the caller rejects is shown again as the caller holds it.
 */
@Composable
fun FOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
) {
    // Holds the inner field's last value, including the cursor and selection; remember has no key,
    // so value seeds it only on first composition.
    var fieldValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // A matching caller text keeps the held cursor; otherwise the cursor moves to the end.
    // Example: the cursor sits after "b" in "abc" and the user types "x"; if the caller keeps
    // "abc", the field shows "abc" with the cursor after "c".
    val shown = if (fieldValue.text == value) fieldValue else TextFieldValue(value, TextRange(value.length))
    // Every change is stored, but the caller hears only of text changes, never of cursor moves or
    // selection changes alone.
    FOutlinedTextField(
        value = shown,
        onValueChange = {
            fieldValue = it
            if (it.text != value) onValueChange(it.text)
        },
        modifier = modifier,
        enabled = enabled,
        label = label,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
    )
}

/**
 * Read-only field that opens a menu of values; the caller holds the selection, and toText gives
 * both the field text and each row title.
 */
@Composable
fun <T> FOutlinedTextFieldWithDropdownMenu(
    values: ImmutableList<T>,
    selectedValue: T?,
    onSelectionChanged: (T) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    singleLine: Boolean = false,
    isError: Boolean = false,
    errorMsg: String? = null,
    enabled: Boolean = true,
    toText: (T) -> String = { it.toString() },
) {
    var showMenu by remember { mutableStateOf(false) }
    var color by remember { mutableStateOf(Color(Random.nextLong())) }
    val density = LocalDensity.current
    // The field width in dp, taken from onSizeChanged; it stays 0.dp until the field has been
    // measured, and it then gives the menu the field's width.
    var width by remember { mutableStateOf(0.dp) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // IntrinsicSize.Min makes this Box as tall as the field, so the fillMaxSize overlay covers
        // the field, supporting text included, and nothing more.
        Box(modifier = Modifier.height(IntrinsicSize.Min), contentAlignment = Alignment.TopStart) {
            // The text is rebuilt each composition from selectedValue and is empty for null; it is
            // read-only with a no-op onValueChange, so only a menu choice changes it.
            FOutlinedTextField(
                value = TextFieldValue(selectedValue?.let(toText).orEmpty()),
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { width = with(density) { it.width.toDp() } },
                enabled = enabled,
                readonly = true,
                trailingIcon = { Icon(Icons.Filled.ArrowDropDown, null) },
                label = label,
                supportingText = errorMsg,
                isError = isError,
                singleLine = singleLine

            )
            // Drawn after the field, this Box lies on top of it and takes taps, so a tap anywhere
            // toggles the menu; enabled is passed through.
            Box(modifier = Modifier
                .fillMaxSize()
                .clickableNoIndication(enabled) {
                    color = Color(Random.nextLong())
                    showMenu = !showMenu
                }
            )
        }

        // Anchored to the outer Box and given the measured width, so its rows line up under the
        // field.
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
            modifier = Modifier
                .advancedShadow(
                    color = ZalravioTheme.colorScheme.shadow,
                    alpha = 0.15f,
                    shadowBlurRadius = 4.dp,
                    offsetY = 6.dp,
                    offsetX = 2.dp
                )
                .width(width)
                .background(
                    color = ZalravioTheme.colorScheme.surfaceContainer,
                    shape = RoundedCornerShape(4.dp)
                )
        ) {
            // One row per value, in list order; duplicate values show as repeated titles.
            values.forEach { value ->
                FMenuItem(title = toText(value)) {
                    // The menu closes after the caller is told; the field changes only once the
                    // caller passes a new selectedValue.
                    onSelectionChanged(value)
                    showMenu = false
                }
            }
        }
    }
}


/**
 * Single-line phone input on top of the TextFieldValue form of FOutlinedTextField.
 */
@Composable
fun PhoneTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    // Remembered without keys, so the same instance goes down on each recomposition and does not
    // invalidate the keyed remember in FOutlinedTextField.
    val visualTransformation = remember { PhoneNumberVisualTransformation() }
    // copy replaces only keyboardType, so any caller type becomes Phone while the other options
    // are kept; singleLine is fixed to true.
    FOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = label,
        placeholder = placeholder,
        supportingText = supportingText,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Phone),
        keyboardActions = keyboardActions,
        singleLine = true
    )
}

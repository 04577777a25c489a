/*
 * Wraps the TV Material Text composable in two overloads, for String and AnnotatedString,
 * defaulting color to the theme's onSurface and forwarding everything else unchanged.
 */
package io.evsavan.zalravio.presentation.tv.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.LocalTextStyle
import androidx.tv.material3.Text

/**
 * The textAlign default reads the style parameter declared before it, so passing a custom style
 * also changes the default alignment.
 */
@Composable
fun TvText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = ZalravioTvTheme.colorScheme.onSurface,
    textAlign: TextAlign = style.textAlign,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = style
    )
}

@Composable
fun TvText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = ZalravioTvTheme.colorScheme.onSurface,
    textAlign: TextAlign = style.textAlign,
) {
    // Uses the same defaults as the String overload, so plain and annotated text render alike when
    // nothing is overridden.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = style
    )
}

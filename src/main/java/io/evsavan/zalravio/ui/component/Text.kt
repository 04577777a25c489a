/*
 * Brings the app's text under one name, FText, with onSurface as the default color. The String
 * overloads funnel into the first FText, which calls Material Text. The singleLine and textStyle
 * overloads only rewrite their arguments before delegating. The AnnotatedString overload calls
 * Material Text directly and exposes only color, alignment and style. SimpleLabel fixes the style
 * to the theme's body text and onSurfaceVariant.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The kit's text: Material text whose color defaults to the theme's onSurface.
 */
@Composable
fun FText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = ZalravioTheme.colorScheme.onSurface,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    fontWeight: FontWeight? = null,
    textDecoration: TextDecoration? = null,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}

/** FText kept to one line when singleLine is true. */
@Composable
fun FText(
    text: String,
    singleLine: Boolean,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = ZalravioTheme.colorScheme.onSurface,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // A true singleLine overrides maxLines with 1 and turns off wrapping, so the text stays on one
    // line and is cut by overflow. A false singleLine keeps the given maxLines and wraps.
    FText(
        text = text,
        modifier = modifier,
        style = style,
        color = color,
        textAlign = textAlign,
        maxLines = if (singleLine) 1 else maxLines,
        overflow = overflow,
        softWrap = !singleLine,
        onTextLayout = onTextLayout,
    )
}

/** FText for callers that name the style textStyle. */
@Composable
fun FText(
    text: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = ZalravioTheme.colorScheme.onSurface,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Only renames textStyle to style. Wrapping, weight and decoration keep their defaults.
    FText(
        text = text,
        modifier = modifier,
        style = textStyle,
        color = color,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
    )
}

/** FText for styled text with spans, paragraphs and links. */
@Composable
fun FText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = ZalravioTheme.colorScheme.onSurface,
    textAlign: TextAlign? = null,
) {
    // maxLines, overflow and wrapping are not exposed here, so Material Text's own defaults apply.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = style,
    )
}

/** Secondary explanatory text under a screen title. */
@Composable
fun SimpleLabel(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
) {
    FText(text = text, modifier = modifier, style = ZalravioTheme.text.body, color = color)
}

/**
 * The styled-text version of SimpleLabel, with the same body style and color.
 */
@Composable
fun SimpleLabel(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
) {
    FText(text = text, modifier = modifier, style = ZalravioTheme.text.body, color = color)
}

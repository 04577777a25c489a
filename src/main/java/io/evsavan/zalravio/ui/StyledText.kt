/*
 * Pairs a piece of text with the span style it is drawn in.
 */
package io.evsavan.zalravio.ui

import androidx.compose.ui.text.SpanStyle

data class StyledText(val text: String, val style: SpanStyle)

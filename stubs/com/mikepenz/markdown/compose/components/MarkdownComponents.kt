// Stand-in for multiplatform-markdown-renderer (com.mikepenz:multiplatform-markdown-renderer 0.28): the paragraph component.
package com.mikepenz.markdown.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** One block of the document: its text (this stand-in has no syntax tree, so node is null). */
public class MarkdownComponentModel(public val content: String, public val node: Any?, public val typography: TextStyle)

public typealias MarkdownComponent = @Composable (MarkdownComponentModel) -> Unit

/**
 * Only a paragraph slot exists here; the library also has heading, code and list slots.
 */
public class MarkdownComponents(public val paragraph: MarkdownComponent?)

public fun markdownComponents(paragraph: MarkdownComponent? = null): MarkdownComponents = MarkdownComponents(paragraph)

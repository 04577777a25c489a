// Stand-in for multiplatform-markdown-renderer-m3 (com.mikepenz:multiplatform-markdown-renderer-m3 0.28): plain paragraphs with Compose.
package com.mikepenz.markdown.m3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.mikepenz.markdown.compose.LocalMarkdownTypography
import com.mikepenz.markdown.compose.MarkdownTypography
import com.mikepenz.markdown.compose.components.MarkdownComponentModel
import com.mikepenz.markdown.compose.components.MarkdownComponents
import com.mikepenz.markdown.compose.components.markdownComponents

@Composable
public fun markdownTypography(
    paragraph: TextStyle = MaterialTheme.typography.bodyLarge,
    textLink: TextLinkStyles = TextLinkStyles(),
): MarkdownTypography = MarkdownTypography(paragraph, textLink)

/** Shows [content] as paragraphs (split on blank lines), each drawn by the paragraph component. */
@Composable
public fun Markdown(
    content: String,
    modifier: Modifier = Modifier,
    typography: MarkdownTypography = markdownTypography(),
    components: MarkdownComponents = markdownComponents(),
) {
    CompositionLocalProvider(LocalMarkdownTypography provides typography) {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every non-blank block becomes a paragraph here, so headings, lists and code fences
            // show as raw text, unlike the library, which parses and styles them.
            content.split(Regex("""\n\s*\n""")).map { it.trim() }.filter { it.isNotEmpty() }.forEach { block ->
                val paragraph = components.paragraph
                if (paragraph != null) {
                    paragraph(MarkdownComponentModel(block, null, typography.paragraph))
                } else {
                    Text(block, style = typography.paragraph)
                }
            }
        }
    }
}

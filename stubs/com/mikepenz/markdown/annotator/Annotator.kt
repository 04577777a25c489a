// Stand-in for multiplatform-markdown-renderer (com.mikepenz:multiplatform-markdown-renderer 0.28): inline text with [links](url).
package com.mikepenz.markdown.annotator

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.withLink
import com.mikepenz.markdown.compose.ReferenceLinkHandler

public class AnnotatorSettings(
    public val referenceLinkHandler: ReferenceLinkHandler,
    public val uriHandler: UriHandler?,
    public val linkInteractionListener: LinkInteractionListener?,
)

public fun annotatorSettings(
    referenceLinkHandler: ReferenceLinkHandler,
    uriHandler: UriHandler? = null,
    linkInteractionListener: LinkInteractionListener? = null,
): AnnotatorSettings = AnnotatorSettings(referenceLinkHandler, uriHandler, linkInteractionListener)

private val LINK = Regex("""\[([^\]]+)]\(([^)\s]+)\)""")

/** Appends [content] as plain text, with each [label](url) as a link to url. */
public fun AnnotatedString.Builder.buildMarkdownAnnotatedString(content: String, node: Any?, annotatorSettings: AnnotatorSettings) {
    /**
     * Only inline [label](url) links are made here: node, reference links and uriHandler are
     * ignored, and other Markdown syntax stays literal text, which the library styles.
     */
    var last = 0
    for (match in LINK.findAll(content)) {
        append(content.substring(last, match.range.first))
        val (label, url) = match.destructured
        withLink(LinkAnnotation.Url(url, linkInteractionListener = annotatorSettings.linkInteractionListener)) { append(label) }
        last = match.range.last + 1
    }
    append(content.substring(last))
}

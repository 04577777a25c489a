// Stand-in for multiplatform-markdown-renderer (com.mikepenz:multiplatform-markdown-renderer 0.28): typography, link handler and components.
package com.mikepenz.markdown.compose

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle

/**
 * Only paragraph and link styles exist here; the library's typography also styles headings, code,
 * quotes and lists.
 */
@Immutable
public class MarkdownTypography(public val paragraph: TextStyle, public val textLink: TextLinkStyles)

/** Resolves reference-style link labels to urls ("" when unknown). */
public interface ReferenceLinkHandler {
    public fun store(label: String, destination: String?)
    public fun find(label: String): String
}

public class ReferenceLinkHandlerImpl : ReferenceLinkHandler {
    private val links = mutableMapOf<String, String?>()
    override fun store(label: String, destination: String?) {
        links[label] = destination
    }

    override fun find(label: String): String = links[label] ?: ""
}

public val LocalMarkdownTypography = staticCompositionLocalOf<MarkdownTypography> { error("No MarkdownTypography") }
public val LocalReferenceLinkHandler = staticCompositionLocalOf<ReferenceLinkHandler> { ReferenceLinkHandlerImpl() }

/*
 * Bundles what a renderer needs for a piece of text: content, font, color, line limit, optional
 * markdown handling and alignment. Companion factories preset the font size and defaults for
 * common text roles. isMarkdown lets callers branch on whether markdown options were supplied.
 * Nested sealed types keep font weight and color to closed sets.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.shared

import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants

data class TextProperties(
    val text: StringDesc,
    val font: Font,
    val color: Color = Color.Primary,
    val lineLimit: Int? = null,
    val markdown: MarkdownOptions? = null,
    val alignment: SharedAlignment = SharedAlignment.LEADING,
) {
    companion object {
        /**
         * Unlike the constructor, lineLimit defaults to 1 here, so primary text stays single-line
         * unless the caller passes null or another limit.
         */
        fun primary(
            text: StringDesc,
            color: Color = Color.Primary,
            markdown: MarkdownOptions? = null,
            lineLimit: Int? = 1,
            alignment: SharedAlignment = SharedAlignment.LEADING,
        ): TextProperties =
            TextProperties(
                text = text,
                font = Font.Regular(PresentationPlatformConstants.fontSizeBody),
                color = color,
                markdown = markdown,
                lineLimit = lineLimit,
                alignment = alignment,
            )

        /**
         * Markdown is always set to null, so isMarkdown() is false for secondary text.
         */
        fun secondary(
            text: StringDesc,
            color: Color = Color.Secondary,
            lineLimit: Int? = null,
            alignment: SharedAlignment = SharedAlignment.LEADING,
        ): TextProperties =
            TextProperties(
                text = text,
                font = Font.Regular(PresentationPlatformConstants.fontSizeSubheadline),
                color = color,
                markdown = null,
                lineLimit = lineLimit,
                alignment = alignment,
            )

        /**
         * Color is fixed to Primary and lineLimit to null; only text, markdown and alignment vary.
         */
        fun text(
            text: StringDesc,
            markdown: MarkdownOptions? = null,
            alignment: SharedAlignment = SharedAlignment.LEADING,
        ): TextProperties =
            TextProperties(
                text = text,
                font = Font.Regular(PresentationPlatformConstants.fontSizeBody),
                color = Color.Primary,
                markdown = markdown,
                lineLimit = null,
                alignment = alignment,
            )

        /**
         * Markdown defaults to a MarkdownOptions with no action, so footnotes count as markdown
         * unless null is passed explicitly.
         */
        fun footnote(
            text: StringDesc,
            markdown: MarkdownOptions? = MarkdownOptions(),
            alignment: SharedAlignment = SharedAlignment.LEADING,
        ): TextProperties =
            TextProperties(
                text = text,
                font = Font.Regular(PresentationPlatformConstants.fontSizeFootnote),
                color = Color.Primary,
                markdown = markdown,
                lineLimit = null,
                alignment = alignment,
            )
    }

    /**
     * True for any non-null options, even when inAppAction is null.
     */
    fun isMarkdown() = this.markdown != null

    /**
     * These are plain classes, so two fonts of equal size compare by identity, and TextProperties
     * built with separate Font instances are not equal.
     */
    sealed class Font(val size: Float) {
        class Regular(size: Float) : Font(size)

        class Semibold(size: Float) : Font(size)

        class Bold(size: Float) : Font(size)
    }

    sealed class Color {
        object Primary : Color()

        object Secondary : Color()

        object Accent : Color()

        /**
         * Compares by its ColorResource, unlike the three singleton cases.
         */
        data class Custom(val colorResource: ColorResource) : Color()
    }

    data class MarkdownOptions(val inAppAction: ((String, String) -> Unit)? = null) {
        object Action {
            const val COPY = "copy"
        }
    }
}

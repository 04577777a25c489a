/*
 * Holds fixed Float font sizes, ranging from 12 for footnotes up to 24 for titles.
 */
package io.zalravio.kmpsharedpresentation.utils.constants

object PresentationPlatformConstants {
    val fontSizeTitle = 24.0f
    val fontSizeBody = 16.0f
    val fontSizeSubheadline = 15.0f
    val fontSizeFootnote = 12.0f
    val fontSizeTitle2 = 20f
}

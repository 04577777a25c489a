/*
 * Holds nine fixed Compose text styles, each in interFamily with explicit size, weight, letter
 * spacing and line height. ZalravioTheme.text returns this object directly, so the styles are read
 * without composition.
 */
package io.evsavan.zalravio.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ZalravioTextStyles {
    /**
     * This is the largest style: a 34sp line height over 26sp text gives about 1.31 times the font
     * size.
     */
    val titleLarge = TextStyle(
        fontSize = 26.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = interFamily,
        letterSpacing = 0.sp,
        lineHeight = 34.sp
    )
    /**
     * The negative tracking here and in titleSmall tightens these titles, while every other style
     * uses zero or positive spacing.
     */
    val titleMedium = TextStyle(
        fontSize = 21.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = interFamily,
        letterSpacing = (-0.2).sp,
        lineHeight = 26.sp
    )
    val titleSmall = TextStyle(
        fontSize = 19.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = interFamily,
        letterSpacing = (-0.1).sp,
        lineHeight = 24.sp
    )
    val headline = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = interFamily,
        letterSpacing = 0.2.sp,
        lineHeight = 22.sp
    )
    val primaryText = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = interFamily,
        letterSpacing = 0.sp,
        lineHeight = 22.sp
    )
    val secondaryText = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = interFamily,
        letterSpacing = 0.1.sp,
        lineHeight = 19.sp
    )
    /**
     * It holds the same values as primaryText but is a separate instance, so editing one does not
     * change the other.
     */
    val body = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = interFamily,
        letterSpacing = 0.sp,
        lineHeight = 22.sp
    )
    val footnote = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = interFamily,
        letterSpacing = 0.3.sp,
        lineHeight = 16.sp
    )
    /**
     * It matches headline in size, weight and line height, and only the letter spacing differs,
     * 0.1sp against 0.2sp.
     */
    val buttonText = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = interFamily,
        letterSpacing = 0.1.sp,
        lineHeight = 22.sp
    )
}

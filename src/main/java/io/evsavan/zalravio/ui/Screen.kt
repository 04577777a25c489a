/*
 * Shared screen pieces built on the kit and the theme: a full-screen loading spinner, section
 * headings for plain or styled titles, and a small spinner that fits inside a button. Each reads
 * its colors and text styles from ZalravioTheme when it composes, so they follow the active theme.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/** Whole-screen spinner on the surface color, shown while a screen's data loads. */
@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // The spinner fills the screen on the surface color, so partly loaded content underneath is
    // covered.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.surface),
        contentAlignment = Alignment.Center,
    ) {
        FCircularProgressIndicator()
    }
}

/** Heading above a group of fields or rows. */
@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier) {
    FText(
        text = title,
        modifier = modifier,
        style = ZalravioTheme.text.headline,
        color = ZalravioTheme.colorScheme.onSurface,
    )
}

/** SectionHeader for a title with styled spans. */
@Composable
fun SectionHeader(title: AnnotatedString, modifier: Modifier = Modifier) {
    FText(
        text = title,
        modifier = modifier,
        style = ZalravioTheme.text.headline,
        color = ZalravioTheme.colorScheme.onSurface,
    )
}

/** Spinner shown in place of a button's label while its action runs. */
@Composable
fun HomeProgressBar(modifier: Modifier = Modifier) {
    // Sized at 24 dp with onPrimary as its color, so it shows on a primary-colored button of that
    // height.
    FCircularProgressIndicator(
        modifier = modifier.size(24.dp),
        strokeWidth = 3.dp,
        color = ZalravioTheme.colorScheme.onPrimary,
    )
}

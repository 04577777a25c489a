/*
 * Draws the header of the people counting settings card: a full-width, padded column that centers
 * a decorative icon, a title and a centered subtitle, separated by vertical spacers. The content
 * is a stored lambda with a ColumnScope receiver, so it can only be invoked inside a Column, and
 * it takes its text from string resources and its colors and typography from the theme.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal object ComposableSingletonsCameraControlsPeopleCountingScreenKt {
    // Header content of the people counting settings card.
    internal val peopleCountingHeader: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative,
            // and the title below carries the meaning.
            Icon(
                painter = painterResource(R.drawable.ic_people_counting_24),
                contentDescription = null,
                modifier = Modifier.size(47.dp),
                tint = ZalravioTheme.colorScheme.onSurface,
            )
            VSpacer()
            FText(
                text = stringResource(R.string.people_counting_title),
                style = ZalravioTheme.typography.headlineSmall,
                color = ZalravioTheme.colorScheme.onSurface,
            )
            VSpacer(20.dp)
            // TextAlign.Center centers each wrapped line of the subtitle, while the column's
            // horizontal alignment only positions the text element as a whole.
            FText(
                text = stringResource(R.string.people_counting_subtitle),
                textAlign = TextAlign.Center,
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
            )
        }
    }
}

/*
 * Draws the assistant onboarding title as one row of two bold texts: the view model's title, then
 * its label. Both strings are resolved with the current Android context, and each font size is
 * used as sp. The label's colour comes from its TextProperties.Color variant, mapped to a Material
 * 3 theme colour or a moko colour resource. The label is also shifted upward by an offset computed
 * from its font size.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.icerock.moko.resources.compose.colorResource
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components.AssistantOnboardingTitleViewModel

@Composable
public fun AssistantOnboardingTitleItem(
    viewModel: AssistantOnboardingTitleViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Density converts the label's sp size to dp. At font scale 1, a 12 sp label becomes 12 dp,
    // which gives an offset of -6 dp.
    val screenDensity = LocalDensity.current
    // Shifts the label up by half of its font height
    val labelOffsetY = -(screenDensity.run { viewModel.label.font.size.sp.toDp() } / 2f)

    // Items align to the top, so the label's offset is measured from the title's top edge. The
    // offset only moves where the label is drawn; it does not change the row's measured height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        val title = viewModel.title
        val label = viewModel.label
        Text(
            text = title.text.toString(context),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = title.font.size.sp,
            fontWeight = FontWeight.Bold
        )
        // This when covers the four Color variants. Custom reads its colour through moko's
        // composable colorResource.
        val labelColor = when (val color = label.color) {
            TextProperties.Color.Primary -> MaterialTheme.colorScheme.onSurface
            TextProperties.Color.Secondary -> MaterialTheme.colorScheme.onSurfaceVariant
            TextProperties.Color.Accent -> MaterialTheme.colorScheme.primary
            is TextProperties.Color.Custom -> {
                colorResource(color.colorResource)
            }
        }
        Text(
            modifier = Modifier
                .offset(y = labelOffsetY),
            text = label.text.toString(context),
            color = labelColor,
            fontSize = label.font.size.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

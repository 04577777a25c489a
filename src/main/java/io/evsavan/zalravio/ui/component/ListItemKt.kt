/*
 * Renders one list row in Compose: an optional leading icon or image, a text column with a title,
 * an optional superscript label and a subtitle, then an optional round badge and a trailing icon.
 * The `image` argument also switches the title and subtitle to the headline and footnote text
 * styles. Spacing comes from `HSpacer` calls placed before each element that is present.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun TwoLineListItem(
  title: String,
  modifier: Modifier = Modifier,
  subtitle: String? = null,
  titleColor: Color = ZalravioTheme.colorScheme.onSurface,
  subtitleColor: Color = ZalravioTheme.colorScheme.onSurfaceLow,
  titleFontWeight: FontWeight? = null,
  leadingIcon: Painter? = null,
  leadingIconTint: Color = Color.Unspecified,
  image: (@Composable () -> Unit)? = null,
  trailingIcon: Painter? = null,
  trailingIconTint: Color = Color.Unspecified,
  smallSize: Boolean = false,
  titleMaxLines: Int = 2,
  badgeText: String? = null,
  superscriptLabelContent: (@Composable () -> Unit)? = null,
  onLongClick: (() -> Unit)? = null,
  onClick: (() -> Unit)? = null
) {
  // The row is 56dp tall when `smallSize` is set and 72dp otherwise. The click modifier is added
  // only when `onClick` is non-null, so passing only `onLongClick` gives a row that reacts to no
  // touch.
  val rowModifier = modifier
    .fillMaxWidth()
    .height(if (smallSize) 56.dp else 72.dp)
    .then(
      if (onClick != null) Modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick)
      else Modifier
    )

  Row(
    modifier = rowModifier,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Each optional element brings its own leading `HSpacer`, so an absent icon or image leaves no
    // extra gap.
    if (leadingIcon != null) {
      HSpacer()
      Icon(painter = leadingIcon, contentDescription = null, tint = leadingIconTint)
    }
    if (image != null) {
      HSpacer()
      image()
    }
    HSpacer()
    // With `weight(1f)` the text column takes all width left over after the fixed-size elements.
    // Long titles then end in an ellipsis and keep the badge and trailing icon at the right edge.
    Column(
      modifier = Modifier.weight(1f)
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
      ) {
        FText(
          text = title,
          style = if (image != null) ZalravioTheme.text.headline else ZalravioTheme.text.primaryText,
          color = titleColor,
          maxLines = titleMaxLines,
          overflow = TextOverflow.Ellipsis,
          fontWeight = titleFontWeight,
        )
        // With the row aligned to `Alignment.Top` and the 2dp top padding below, the label sits
        // near the title's first line, not at the centre of a two-line title.
        if (superscriptLabelContent != null) {
          HSpacer(4.dp)
          Box(modifier = Modifier.padding(top = 2.dp)) {
            superscriptLabelContent()
          }
        }
      }
      // `isNullOrBlank` skips a subtitle made only of spaces, but the badge check below uses
      // `isNullOrEmpty`, so a badge of " " is still drawn.
      if (!subtitle.isNullOrBlank()) {
        FText(
          text = subtitle,
          style = if (image != null) ZalravioTheme.text.footnote else ZalravioTheme.text.secondaryText,
          color = subtitleColor,
          maxLines = 2,
          overflow = TextOverflow.Ellipsis,
        )
      }
    }
    if (!badgeText.isNullOrEmpty()) {
      HSpacer()
      Box(
        modifier = Modifier
          .background(
            color = ZalravioTheme.colorScheme.error,
            shape = CircleShape
          )
          .size(24.dp),
        contentAlignment = Alignment.Center
      ) {
        FText(
          text = badgeText,
          style = ZalravioTheme.text.footnote,
          color = ZalravioTheme.colorScheme.onError
        )
      }
    }
    if (trailingIcon != null) {
      HSpacer()
      Icon(
        painter = trailingIcon,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = trailingIconTint,
      )
    }
    // The closing spacer gives the same end margin whether or not a trailing icon is present.
    HSpacer()
  }
}

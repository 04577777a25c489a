/*
 * Holds two fixed composable lambdas for the camera list screen, a section header and the
 * move-cameras icon. They are kept as object fields, so each is created once and reused on every
 * recomposition.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal object ComposableSingletonsDefaultCameraListScreen {
  /**
   * The receiver is AnimatedVisibilityScope, so this can only be called inside animated-visibility
   * content. The text gets 16dp on each side, 8dp below and none above.
   */
  val camerasHeader: @Composable AnimatedVisibilityScope.() -> Unit = {
    val text: String = stringResource(R.string.room_details_cameras_header)
    val style: TextStyle = ZalravioTheme.text.headline
    val color: Color = ZalravioTheme.colorScheme.onSurface
    val modifier: Modifier = Modifier.padding(
      start = 16.dp,
      top = 0.dp,
      end = 16.dp,
      bottom = 8.dp
    )
    FText(text, modifier, style, color)
  }

  /**
   * A null content description marks the icon as decorative, so accessibility services skip it.
   */
  val moveCamerasIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_move_cameras),
      contentDescription = null,
      tint = ZalravioTheme.colorScheme.onSurfaceVariant
    )
  }
}

/*
 * Holds five top-level composable lambdas. Each one draws one numbered brush drawable as an Icon,
 * tinted with the theme's onSurfaceVariant color. Because they are vals, each lambda is built once
 * and the same instance is reused wherever it is passed.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * ComposableSingletons for this file - these lambda instances are created once and reused
 * across all usages.
 */

internal val brush1Icon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_brush1_24),
    contentDescription = "brush1",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}

/**
 * This icon differs from the first only in its drawable and description, and accessibility
 * services announce that description.
 */
internal val brush2Icon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_brush2_24),
    contentDescription = "brush2",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}

/**
 * Icon and painterResource are composable, so this lambda and its siblings can only be invoked
 * from inside a composition.
 */
internal val brush3Icon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_brush3_24),
    contentDescription = "brush3",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}

internal val brush4Icon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_brush4_24),
    contentDescription = "brush4",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}

internal val brush5Icon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_brush5_24),
    contentDescription = "brush5",
    tint = ZalravioTheme.colorScheme.onSurfaceVariant
  )
}

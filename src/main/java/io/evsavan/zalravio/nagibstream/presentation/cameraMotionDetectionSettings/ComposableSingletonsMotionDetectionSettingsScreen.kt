/*
 * Holds one composable lambda that draws the filled delete icon, labelled "clear" and tinted with
 * the theme's error color, so it can be passed wherever a composable lambda is expected.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val deleteIcon =
    @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_delete_filled_24dp),
            contentDescription = "clear",
            tint = ZalravioTheme.colorScheme.error,
        )
    }

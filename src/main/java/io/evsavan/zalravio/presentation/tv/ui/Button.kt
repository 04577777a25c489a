/*
 * Defines three TV buttons that wrap the TV Material Button with one shared look: an 8dp rounded
 * shape, no border, a width capped at 280dp and the theme's secondary colors when focused. They
 * differ in height, in whether they grow on focus, in their resting fill and in whether a loading
 * state can replace the label. Each passes enabled and onClick straight to the Button, so enabled
 * is the only thing that stops clicks.
 */
package io.evsavan.zalravio.presentation.tv.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonScale
import androidx.tv.material3.LocalTextStyle
import androidx.tv.material3.Text
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.theme.Palette

/**
 * Filled 44dp button that keeps the Button's default focus scale, so it grows when focused. When
 * loading is true the spinner replaces the label, but loading does not disable the button: onClick
 * still fires unless enabled is false.
 */
@Composable
fun TvLargeButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit
) {
    // The disabled colors are the resting ones at 40% alpha, so a disabled button keeps its hue
    // but looks faded. widthIn only sets an upper bound, so a short label lets the button stay
    // narrower than 280dp.
    Button(
        modifier = modifier
            .height(44.dp)
            .widthIn(max = 280.dp),
        onClick = onClick,
        enabled = enabled,
        shape = ButtonDefaults.shape(
            shape = RoundedCornerShape(8.dp)
        ),
        colors = ButtonDefaults.colors(
            containerColor = ZalravioTvTheme.colorScheme.secondaryContainer,
            contentColor = ZalravioTvTheme.colorScheme.onSurface,
            focusedContainerColor = ZalravioTvTheme.colorScheme.secondary,
            focusedContentColor = ZalravioTvTheme.colorScheme.onSecondary,
            disabledContainerColor = ZalravioTvTheme.colorScheme.secondaryContainer.copy(
                alpha = 0.4f
            ),
            disabledContentColor = ZalravioTvTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        ),
        border = ButtonDefaults.border(
            border = Border.None
        )
    ) {
        // fillMaxSize with centered content alignment keeps both the spinner and the label in the
        // middle of the button. The vertical align comes from the Button's row scope.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.Center
        ) {
            if (loading) {
                // An 18dp width with aspect ratio 1 makes an 18x18 square spinner. It is drawn at
                // 38% alpha with a 2dp stroke.
                FCircularProgressIndicator(
                    modifier = Modifier
                        .alpha(0.38f)
                        .width(18.dp)
                        .aspectRatio(1f),
                    strokeWidth = 2.dp,
                    color = ZalravioTvTheme.colorScheme.onSecondaryContainer
                )
            } else {
                // The label is fixed at 17sp with a 20sp line height, which overrides the theme's
                // labelLarge size. Its color is read from the current text style rather than set
                // to a fixed value.
                Text(
                    text = text,
                    color = LocalTextStyle.current.color,
                    style = ZalravioTvTheme.typography.labelLarge.copy(
                        fontSize = 17.sp,
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }
}

/**
 * Flat 40dp button whose ButtonScale.None stops it from growing on focus. Its fill stays
 * transparent until it is focused, when it takes the secondary color. As in TvLargeButton, loading
 * swaps the label for a spinner without disabling clicks.
 */
@Composable
fun TvMediumButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit
) {
    Button(
        modifier = modifier
            .height(40.dp)
            .widthIn(max = 280.dp),
        onClick = onClick,
        enabled = enabled,
        scale = ButtonScale.None,
        shape = ButtonDefaults.shape(
            shape = RoundedCornerShape(8.dp)
        ),
        colors = ButtonDefaults.colors(
            containerColor = Palette.transparent,
            contentColor = ZalravioTvTheme.colorScheme.onSurface,
            focusedContainerColor = ZalravioTvTheme.colorScheme.secondary,
            focusedContentColor = ZalravioTvTheme.colorScheme.onSecondary,
            disabledContainerColor = Palette.transparent,
            disabledContentColor = ZalravioTvTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        ),
        border = ButtonDefaults.border(
            border = Border.None
        )
    ) {
        if (loading) {
            // Only the spinner is wrapped in a centering Box. The label below is placed directly
            // in the Button's row.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center
            ) {
                FCircularProgressIndicator(
                    modifier = Modifier
                        .alpha(0.38f)
                        .width(18.dp)
                        .aspectRatio(1f),
                    strokeWidth = 2.dp,
                    color = ZalravioTvTheme.colorScheme.onSecondaryContainer
                )
            }
        } else {
            Text(
                text = text,
                color = LocalTextStyle.current.color,
                style = ZalravioTvTheme.typography.labelLarge.copy(
                    fontSize = 17.sp,
                    lineHeight = 20.sp
                )
            )
        }
    }
}

/**
 * Same flat, non-scaling look as TvMediumButton but with no loading state, so the label is always
 * shown.
 */
@Composable
fun TvTextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Button(
        modifier = modifier
            .height(40.dp)
            .widthIn(max = 280.dp),
        onClick = onClick,
        enabled = enabled,
        scale = ButtonScale.None,
        shape = ButtonDefaults.shape(
            shape = RoundedCornerShape(8.dp)
        ),
        colors = ButtonDefaults.colors(
            containerColor = Palette.transparent,
            contentColor = ZalravioTvTheme.colorScheme.onSurface,
            focusedContainerColor = ZalravioTvTheme.colorScheme.secondary,
            focusedContentColor = ZalravioTvTheme.colorScheme.onSecondary,
            disabledContainerColor = Palette.transparent,
            disabledContentColor = ZalravioTvTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        ),
        border = ButtonDefaults.border(
            border = Border.None
        )
    ) {
        // Uses the theme's labelLarge size unchanged, unlike the 17sp override in the other two
        // buttons.
        TvText(
            text = text,
            style = ZalravioTvTheme.typography.labelLarge,
            color = LocalTextStyle.current.color
        )
    }
}

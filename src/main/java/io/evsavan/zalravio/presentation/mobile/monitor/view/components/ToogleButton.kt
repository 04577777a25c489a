/*
 * Draws two circular 40dp icon toggles whose on/off state is held by the caller and changed only
 * through onValueChange. ToggleIconButton flips the value on a plain click.
 * ToggleIconButtonWithTooltip works as press-and-hold: the value goes true after 250 ms held and
 * false on release. A short tap on an inactive button shows a tooltip, which a LaunchedEffect
 * hides after tooltipDurationMs. Both pick colors the same way, checking enabled before isActive.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ToggleIconButton(
    icon: Painter,
    enabled: Boolean,
    isActive: Boolean,
    onValueChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClickEnabled: Boolean = true,
) {
    // Disabled wins over active: a disabled but active button still gets the secondary background,
    // and an enabled inactive one is transparent.
    val backgroundColor =
        if (!enabled) ZalravioTheme.colorScheme.secondary
        else if (isActive) ZalravioTheme.colorScheme.primary
        else Color.Transparent
    val contentColor =
        if (!enabled) ZalravioTheme.colorScheme.surfaceContainerHighest
        else ZalravioTheme.colorScheme.onPrimary


    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .then(
                if (onClickEnabled) {
                    // Role.Switch lets accessibility services announce a toggle. enabled=false
                    // keeps the modifier but ignores clicks, while onClickEnabled=false leaves out
                    // click handling entirely.
                    Modifier.clickable(
                        enabled = enabled,
                        role = androidx.compose.ui.semantics.Role.Switch,
                        onClick = { onValueChange(!isActive) }
                    )
                } else Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        // contentDescription is null, so the icon carries no spoken label of its own.
        Icon(
            painter = icon,
            contentDescription = null,
            tint = contentColor
        )
    }
}

@Composable
fun ToggleIconButtonWithTooltip(
    icon: Painter,
    enabled: Boolean,
    isActive: Boolean,
    onValueChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    tooltip: @Composable (() -> Unit)? = null,
    tooltipDurationMs: Long = 2000,
) {
    // Coroutine scope tied to this composition; it runs the 250 ms hold timer apart from the
    // gesture coroutine so the timer can be cancelled on release.
    val scope = rememberCoroutineScope()
    var showTooltip by remember { mutableStateOf(false) }

    // Keyed on showTooltip, so each change to true starts a fresh hide timer, and a change to
    // false cancels any pending one.
    LaunchedEffect(showTooltip) {
        if (showTooltip) {
            delay(tooltipDurationMs)
            showTooltip = false
        }
    }

    val backgroundColor =
        if (!enabled) ZalravioTheme.colorScheme.secondary
        else if (isActive) ZalravioTheme.colorScheme.primary
        else Color.Transparent
    val contentColor =
        if (!enabled) ZalravioTheme.colorScheme.surfaceContainerHighest
        else ZalravioTheme.colorScheme.onPrimary

    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .pointerInput(enabled) {
                if (!enabled) return@pointerInput
                detectTapGestures(
                    onPress = {
                        val start = System.currentTimeMillis()
                        var longTriggered = false

                        // Если держат > 250ms → Toggle
                        val job = scope.launch {
                            // Example: a 400 ms hold fires onValueChange(true) at 250 ms, then
                            // onValueChange(false) on release.
                            delay(250)
                            longTriggered = true
                            showTooltip = false // скрываем тултип сразу
                            onValueChange(true) // активируем кнопку
                        }
                        tryAwaitRelease() // ждём отпускания
                        job.cancel()

                        val pressDuration = System.currentTimeMillis() - start

                        // Если отпустили до 250ms → короткое нажатие
                        if (!longTriggered && pressDuration <= 250) {
                            // A short tap on an already active button does nothing; only an
                            // inactive one shows the tooltip.
                            if (!isActive) {
                                showTooltip = true // показываем тултип
                            }
                        }
                        // Если отпустили после longTriggered → выключаем кнопку
                        else if (longTriggered) {
                            onValueChange(false) // возвращаем false
                        }
                    }
                )
            },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            tint = contentColor
        )

        // The tooltip is composed inside the button's Box only while showTooltip is true; a null
        // tooltip draws nothing.
        if (showTooltip) {
            tooltip?.invoke()
        }
    }
}

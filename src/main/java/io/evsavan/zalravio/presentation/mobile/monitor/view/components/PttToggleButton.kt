/*
 * Draws a push-to-talk control: a round toggle icon that sits at the end of a tinted pill while
 * the given state is recording, sending or playing, with a colored dot and a status text. The
 * sealed state decides whether the toggle is enabled and which text shows. Three LaunchedEffect
 * loops, keyed on the state flags, drive a recording timer and two dot animations. Each restarts
 * from its initial value when its keys change, because its state holder is remembered with the
 * same keys. Taps go straight to onValueChange, so the caller owns every state change.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * The timer saturates at this value, and the text format below writes the matching 0:15 limit as a
 * literal.
 */
private const val PttMaxDurationMs = 15_000L
@Composable
fun PttToggleButton(
    pttButtonState: PTTButtonState,
    onValueChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter = painterResource(R.drawable.ic_mic_enabled),
) {
    val isRecording = pttButtonState is PTTButtonState.Recording
    val isSending = pttButtonState is PTTButtonState.Sending
    val isPlaying = pttButtonState is PTTButtonState.Playing
    // Recording stays enabled so the same button can stop it, while sending and playing lock the
    // button.
    val enabled = when (pttButtonState) {
        is PTTButtonState.Idle -> pttButtonState.enabled
        is PTTButtonState.Recording -> true
        is PTTButtonState.Sending, is PTTButtonState.Playing -> false
    }

    // Timer: ticks every 50ms while recording (not while sending), capped at the max duration
    var elapsedMs by remember(isRecording, isSending) { mutableLongStateOf(0L) }
    // A key change cancels the running loop and starts a new one, so leaving the recording state
    // stops the ticking.
    LaunchedEffect(isRecording, isSending) {
        if (isRecording && !isSending) {
            elapsedMs = 0L
            // The first step comes only after 50ms, so the display opens at 0:00,00.
            delay(50L)
            while (true) {
                // After 300 ticks the value reaches 15000 and then stays there for as long as
                // recording lasts.
                elapsedMs = (elapsedMs + 50L).coerceAtMost(PttMaxDurationMs)
                delay(50L)
            }
        }
    }

    // Dots animation: cycles 1 -> 2 -> 3 -> 1 -> ... every second while sending
    var sendingDots by remember(isSending) { mutableIntStateOf(1) }
    LaunchedEffect(isSending) {
        if (isSending) {
            sendingDots = 1
            delay(1000L)
            while (true) {
                // From 3 it wraps to 1, so the suffix goes ".", "..", "..." and then back to ".".
                sendingDots = if (sendingDots < 3) sendingDots + 1 else 1
                delay(1000L)
            }
        }
    }

    // Dots animation: cycles 1 -> 2 -> 3 -> 1 -> ... while playing
    var playingDots by remember(isPlaying) { mutableIntStateOf(1) }
    LaunchedEffect(isPlaying) {
        if (isPlaying) {
            playingDots = 1
            delay(1000L)
            while (true) {
                playingDots = if (playingDots < 3) playingDots + 1 else 1
                delay(1000L)
            }
        }
    }

    // The 8% tint shows only while the pill has content, so an idle button has no visible
    // background.
    val containerColor = if (isRecording || isSending || isPlaying)
        ZalravioTheme.colorScheme.onSurface.copy(
            alpha = 8f / 100f,
        )
    else
        Palette.transparent

    // The row and the toggle both align to CenterEnd, so the toggle is drawn over the row's
    // trailing 40dp spacer.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clip(RoundedCornerShape(50))
                .background(containerColor)
                .height(40.dp)
                .animateContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isRecording || isSending || isPlaying) {
                HSpacer(12.dp)
                // Red is the fallback color, which covers the recording case.
                val dotColor = when {
                    isSending -> ZalravioTheme.colorScheme.primary
                    isPlaying -> ZalravioTheme.colorScheme.success
                    else -> ZalravioTheme.colorScheme.error
                }
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(RoundedCornerShape(50))
                        .background(dotColor)
                )
                HSpacer(8.dp)
                val text = when {
                    isSending -> buildString {
                        append(stringResource(R.string.push_to_talk_is_sending))
                        repeat(sendingDots) { append('.') }
                    }
                    isRecording -> {
                        // For 12340ms this gives 0 minutes, 12 seconds and 34 centiseconds, shown
                        // as 0:12,34/0:15.
                        val minutes = (elapsedMs / 60_000).toInt()
                        val seconds = ((elapsedMs / 1_000) % 60).toInt()
                        val centiseconds = ((elapsedMs % 1_000) / 10).toInt()
                        "%d:%02d,%02d/0:15".format(Locale.getDefault(), minutes, seconds, centiseconds)
                    }
                    else -> buildString {
                        append(stringResource(R.string.push_to_talk_is_playing))
                        repeat(playingDots) { append('.') }
                    }
                }
                FText(
                    text = text,
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onPrimary,
                )
                // The weighted spacer takes any spare width but keeps at least a 12dp gap before
                // the icon area.
                Spacer(modifier = Modifier.defaultMinSize(minWidth = 12.dp).weight(1f))
            }
            // This spacer reserves room for the overlaid toggle, so the text never runs under it.
            Spacer(modifier = Modifier.size(40.dp))
        }
        // The toggle shows as active only while recording, not while sending or playing.
        ToggleIconButtonWithTooltip(
            icon = icon,
            enabled = enabled,
            isActive = isRecording,
            onValueChange = onValueChange,
            modifier = Modifier.align(Alignment.CenterEnd),
            tooltip = {
                FText(text = stringResource(R.string.push_to_talk))
            },
        )
    }
}

/*
 * Shows a full-screen coloured focusable box, and on a D-pad press slides a column of ten buttons
 * up from the bottom. One showOverlay state links the parts: the outer key handler sets it true,
 * while the overlay's BACK handler or the player box regaining focus sets it false. When the
 * overlay enters, its LaunchedEffect requests focus into it, and the first button's up direction
 * sends focus back to the player box, which hides the overlay again.
 */
package io.evsavan.zalravio.presentation.tv

import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.ui.TvLargeButton
import kotlin.random.Random

/**
 * Each channel takes one of 100 steps from 0.00 to 0.99, so 1.0 is never produced; for example,
 * nextInt returning 50 gives 0.5.
 */
fun randomColor(): Color {
    val r = Random.nextInt(100) / 100f
    val g = Random.nextInt(100) / 100f
    val b = Random.nextInt(100) / 100f
    return Color(r, g, b)
}

class TestScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        var showOverlay by remember { mutableStateOf(false) }
        val overlayFocusRequester = remember { FocusRequester() }
        val playerFocusRequester = remember { FocusRequester() }
        // While the overlay is hidden, ACTION_DOWN of any of the five D-pad keys opens it and is
        // consumed; other keys, ACTION_UP and every key while it is shown return false so they
        // keep propagating.
        Box(Modifier.onKeyEvent {
            var handled = false
            if (!showOverlay) {
                if (it.nativeKeyEvent.action == ACTION_DOWN) {
                    when (it.nativeKeyEvent.keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            handled = true
                            showOverlay = true
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            handled = true
                            showOverlay = true
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            handled = true
                            showOverlay = true
                        }

                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            handled = true
                            showOverlay = true
                        }

                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            handled = true
                            showOverlay = true
                        }
                    }
                }
            }
            handled
        }, contentAlignment = Alignment.TopStart) {
            // remember keeps the random colour fixed across recompositions, so toggling the
            // overlay does not repaint the background.
            val color = remember {
                randomColor()
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color)
                    .focusRequester(playerFocusRequester)
                    .onFocusChanged {
                        logde("player focus $it")

                        // Focus coming back here, for example via up from the first button, is
                        // what closes the overlay.
                        if (it.isFocused) {
                            showOverlay = false
                        }
                    }
                    .focusable()
            )

            AnimatedVisibility(
                visible = showOverlay,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {

            }

            AnimatedVisibility(
                modifier = Modifier.align(Alignment.BottomCenter),
                visible = showOverlay,
                enter = slideInVertically(
                    initialOffsetY = { fullHeight -> fullHeight * 2 }
                ),
                exit = slideOutVertically(
                    targetOffsetY = { fullHeight -> fullHeight * 2 }
                ),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .focusRequester(overlayFocusRequester)
                        .onKeyEvent {
                            var handled = false
                            if (it.nativeKeyEvent.action == ACTION_DOWN) {
                                when (it.nativeKeyEvent.keyCode) {
                                    KeyEvent.KEYCODE_BACK -> {
                                        handled = true
                                        showOverlay = false
                                    }
                                }
                            }
                            handled
                        },
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    Column() {
                        repeat(10) {
                            TvLargeButton(
                                "button $it",
                                modifier = Modifier.focusProperties {
                                    // Only the topmost button, at index 0, overrides its up
                                    // neighbour, pointing it at the player box so that pressing up
                                    // leaves the overlay.
                                    if (it == 0) {
                                        up = playerFocusRequester
                                    }
                                }
                            ) {}
                        }
                    }
                }

                // Keyed on Unit, so it runs once each time the overlay content enters composition,
                // requesting focus through overlayFocusRequester.
                LaunchedEffect(Unit) {
                    overlayFocusRequester.requestFocus()
                }
            }
        }
    }
}

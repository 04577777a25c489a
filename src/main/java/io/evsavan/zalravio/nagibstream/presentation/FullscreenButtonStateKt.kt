/*
 * Maps each fullscreen button state to a landscape flag. Only CloseHorizontalFullscreen yields
 * true; the other three states yield false.
 */
@file:JvmName("FullscreenButtonStateKt")

package io.evsavan.zalravio.nagibstream.presentation

fun FullscreenButtonState.isLandscape() = when (this) {
    FullscreenButtonState.OpenHorizontalFullscreen,
    FullscreenButtonState.OpenVerticalFullscreen,
    FullscreenButtonState.CloseVerticalFullscreen -> false
    FullscreenButtonState.CloseHorizontalFullscreen -> true
}

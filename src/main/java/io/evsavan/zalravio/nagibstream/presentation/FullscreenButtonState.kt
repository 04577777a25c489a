/*
 * Open or close states for horizontal and vertical fullscreen buttons.
 */
package io.evsavan.zalravio.nagibstream.presentation

enum class FullscreenButtonState {
    OpenHorizontalFullscreen,
    CloseHorizontalFullscreen,
    OpenVerticalFullscreen,
    CloseVerticalFullscreen,
}

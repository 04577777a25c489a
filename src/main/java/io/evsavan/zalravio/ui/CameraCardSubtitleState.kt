/*
 * Names the three subtitle states a camera card can have.
 */
package io.evsavan.zalravio.ui

enum class CameraCardSubtitleState {
    Full,
    OnlyRoom,
    Nothing,
}

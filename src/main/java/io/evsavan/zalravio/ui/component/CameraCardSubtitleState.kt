/*
 * Enumerates three subtitle modes: Full, OnlyRoom and Nothing.
 */
package io.evsavan.zalravio.ui.component

enum class CameraCardSubtitleState {
    Full,
    OnlyRoom,
    Nothing
}

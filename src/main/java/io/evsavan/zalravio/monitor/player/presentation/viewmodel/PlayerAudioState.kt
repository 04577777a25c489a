/*
 * Audio status: unavailable, enabled or muted by the user.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

enum class PlayerAudioState {
    Unavailable,
    On,
    Off
}

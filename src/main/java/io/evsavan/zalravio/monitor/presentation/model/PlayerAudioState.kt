/*
 * Three audio states for a player, one of which marks audio as unavailable.
 */
package io.evsavan.zalravio.monitor.presentation.model

enum class PlayerAudioState {
    Unavailable,
    On,
    Off
}

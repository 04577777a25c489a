/*
 * Marks which player engine is in use: VLC, Exo or none.
 */
package io.evsavan.zalravio.monitor.presentation.model

interface PlayerType {
    data object Vlc : PlayerType
    data object Exo : PlayerType
    data object None : PlayerType
}

/*
 * Player backends as singleton objects, with None meaning no player.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

sealed interface PlayerType {
    object None : PlayerType
    object Vlc : PlayerType
    object Exo : PlayerType
    object Nagib: PlayerType
}

/*
 * Playback position in whole seconds. Integer division drops the remainder, so 1999 ms gives 1.
 */
package io.evsavan.zalravio.monitor.archive.presentation.view.player.ext

import androidx.media3.common.Player

fun Player.getCurrentPositionInSec(): Long = currentPosition / 1000

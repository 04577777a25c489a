/*
 * Adds setting the FrameLayout the player shows its video in.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.widget.FrameLayout

interface IViewableViewModel : IPlayerViewModel {
    fun setPlayerView(layout: FrameLayout?)
}

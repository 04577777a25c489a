/*
 * View model that plays a live broadcast into an attached view.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.Broadcast

interface ILiveViewModel : IViewableViewModel {
    fun startBroadcast(broadcast: Broadcast)
}

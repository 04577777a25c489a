package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.presentation.ScreenOrientation

suspend fun PlayersViewModel.onScreenOrientation(orientation: ScreenOrientation) {
    // The orientation value is ignored; every change resets zoom to default.
    _events.emit(PlayersViewModel.Event.SetZoomToDefault)
}

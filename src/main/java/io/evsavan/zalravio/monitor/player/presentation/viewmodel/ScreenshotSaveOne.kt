package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.graphics.Bitmap

/**
 * Forwards each captured bitmap to the view model for saving.
 */
private class ScreenshotSaveOne(private val viewModel: PlayersViewModel) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        viewModel.saveScreenshotBitmap(bitmap)
    }
}

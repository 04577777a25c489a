package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.graphics.Bitmap

import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.zalravio.application.utils.file.FileManager

import kotlinx.coroutines.launch

internal fun PlayersViewModel.saveScreenshotBitmap(
    bitmap: Bitmap,
    name: String
) {
    // The save runs in a coroutine, so the toast is emitted only after storage finishes.
    screenModelScope.launch {
        FileManager.saveBitmapToStorage(
            bitmap = bitmap,
            context = context,
            name = name
        ) {
            // Called with the saved file's Uri once the bitmap is stored
            screenModelScope.launch {
                // The emit runs in its own coroutine because the callback is not a suspend
                // context.
                _events.emit(
                    PlayersViewModel.Event.ShowToast(
                        context.getString(
                            io.evsavan.zalravio.R.string.monitor_screenshot_saved_message
                        )
                    )
                )
            }
        }
    }
}

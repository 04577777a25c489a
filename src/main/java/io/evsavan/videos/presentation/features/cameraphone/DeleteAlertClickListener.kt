/*
 * Handles a confirming click on the delete dialog by asking the bound service to delete this
 * camera phone and reacting to the result flow. A preloader covers the request. Success marks the
 * web socket for closing and navigates away, and failure goes to the fragment's error handler.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.content.DialogInterface

import androidx.lifecycle.lifecycleScope

import io.evsavan.videos.presentation.features.cameraphone.components.network.ApiResult

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DeleteAlertClickListener(private val fragment: Camera2VideoFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.lifecycleScope.launch {
            // Nothing happens when getInstance returns null, meaning no service is bound.
            fragment.serviceBinder.getInstance()?.apply {
                sendSelfDeleteAndCleanup()
                postDeleteSelf()?.onStart {
                    fragment.showPreloaderUi()
                    // Because onStart runs before upstream collection, this holds off the request,
                    // so the preloader shows for at least one second.
                    delay(1000)
                }?.onCompletion {
                    fragment.hidePreloaderUi()
                }?.collect { result ->
                    when (result) {
                        is ApiResult.Success<*> -> {
                            fragment.shouldCloseWebSocket = true
                            fragment.viewModel.navigateAfterCameraphoneDeletionOrClosing()
                        }

                        is ApiResult.Failure -> {
                            fragment.handleError(result.cause!!)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}

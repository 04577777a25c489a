/*
 * Suspend function object that sets the shared camerasRefreshed state to true each time it runs,
 * so composables reading it recompose.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class CamerasRefreshedSetter(
    private val camerasRefreshed: MutableState<Boolean>
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        camerasRefreshed.value = true
    }
}

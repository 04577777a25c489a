/*
 * Dismiss callback that closes the main dropdown by setting the shared showMenu flag to false.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

class HideMenuAction(
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = false
    }
}

/*
 * Click callback for the main menu button; it opens the dropdown by setting showMenu to true.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

class ShowMenuAction(
    private val showMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showMenu.value = true
    }
}

/*
 * Click callback for the selected-items menu button; it sets the shared flag to true so the
 * dropdown opens.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

class ShowSelectedItemsMenuAction(
    private val showSelectedItemsMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showSelectedItemsMenu.value = true
    }
}

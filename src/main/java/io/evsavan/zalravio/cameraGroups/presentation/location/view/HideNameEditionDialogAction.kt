/*
 * Callback that hides the name-edit dialog by clearing the shared MutableState flag that drives
 * its visibility.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

class HideNameEditionDialogAction(
    private val showNameEditionDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showNameEditionDialog.value = false
    }
}

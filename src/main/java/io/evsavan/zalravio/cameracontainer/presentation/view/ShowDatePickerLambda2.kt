/*
 * Does the same as ShowDatePickerLambda: each call hands the dialog state to MonitorScreen with
 * true to show the picker.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

internal class ShowDatePickerLambda2(private val showDatePickerDialog: MutableState<Boolean>) : Function0<Unit> {
override fun invoke() {
                        MonitorScreen.setShowDatePickerDialog(showDatePickerDialog,true)
                    }
}

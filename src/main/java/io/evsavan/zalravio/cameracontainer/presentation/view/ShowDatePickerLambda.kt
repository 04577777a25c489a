/*
 * A no-argument callback that passes the held date-picker dialog state to MonitorScreen with true,
 * asking it to open.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

internal class ShowDatePickerLambda(private val showDatePickerDialog: MutableState<Boolean>) : Function0<Unit> {
override fun invoke() {
                    MonitorScreen.setShowDatePickerDialog(showDatePickerDialog,true)
                }
}

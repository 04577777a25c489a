/*
 * Pairs a picker dialog type with the initial time it opens with.
 */
package io.evsavan.zalravio.ui.component

data class DialogInitParams(
    val type: TimePickerDialogType,
    val initialTime: Long
)

/*
 * Selects whether a time picker dialog edits the From or To time.
 */
package io.evsavan.zalravio.ui.component

enum class TimePickerDialogType {
    From,
    To
}

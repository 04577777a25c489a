/*
 * Matches day items by date and the add-archive item only to itself, then compares contents with
 * equals, so a change in selected or enabled rebinds a matched day.
 */
package io.evsavan.zalravio.timeline.presentation.view.timepicker

import androidx.recyclerview.widget.DiffUtil

class DayPickerItemDiffCallback : DiffUtil.ItemCallback<DayPickerItem>() {

    override fun areItemsTheSame(oldItem: DayPickerItem, newItem: DayPickerItem): Boolean {
        return oldItem is DayPickerItem.TimeLineDayModel && newItem is DayPickerItem.TimeLineDayModel && oldItem.date == newItem.date
                || oldItem is DayPickerItem.AddArchive && newItem is DayPickerItem.AddArchive
    }

    override fun areContentsTheSame(oldItem: DayPickerItem, newItem: DayPickerItem): Boolean {
        return oldItem == newItem
    }
}

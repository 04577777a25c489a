/*
 * Feeds DayPickerItem lists into a RecyclerView and computes changes with
 * DayPickerItemDiffCallback. Day items and the add-archive item get separate view types and
 * holders, and the type chosen in getItemViewType is what makes the holder casts in
 * onBindViewHolder hold. Callers go through updateItems, which may swap one day for the
 * add-archive button before submitting.
 */
package io.evsavan.zalravio.timeline.presentation.view.timepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.databinding.ItemDayPickerAddArchiveBinding
import io.evsavan.zalravio.databinding.ItemDayPickerHolderBinding
import java.util.Date

class DayPickerAdapter(
    private val dayClickListener: (date: Date) -> Unit,
    private val addArchiveClickListener: (() -> Unit)? = null
) : ListAdapter<DayPickerItem, RecyclerView.ViewHolder>(DayPickerItemDiffCallback()) {

    companion object {
        private const val CALENDAR_ITEM = 0
        private const val ADD_ARCHIVE_BTN_ITEM = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is DayPickerItem.AddArchive) ADD_ARCHIVE_BTN_ITEM else CALENDAR_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ADD_ARCHIVE_BTN_ITEM) {
            val binding = ItemDayPickerAddArchiveBinding.inflate(inflater, parent, false)
            AddArchiveButtonViewHolder(binding)
        } else {
            val binding = ItemDayPickerHolderBinding.inflate(inflater, parent, false)
            DayPickerViewHolder(binding)
        }
    }

    /**
     * Each branch casts to the holder that onCreateViewHolder built for the same item's view type;
     * a mismatched pair would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is DayPickerItem.TimeLineDayModel) {
            (holder as DayPickerViewHolder).bind(item, dayClickListener)
        } else if (item is DayPickerItem.AddArchive) {
            (holder as AddArchiveButtonViewHolder).bind(addArchiveClickListener)
        }
    }

    fun updateItems(
        list: List<DayPickerItem>,
        isArchiveExpandable: Boolean,
        onListUpdated: () -> Unit = {},
    ) {
        val newList = addArchiveButtonIfNeeded(list, isArchiveExpandable)
        // The callback runs once the list has been diffed and committed, so callers can act on the
        // new items.
        submitList(newList) {
            onListUpdated()
        }
    }

    private fun addArchiveButtonIfNeeded(
        list: List<DayPickerItem>,
        isArchiveExpandable: Boolean
    ): List<DayPickerItem> {
        if (isArchiveExpandable) {
            val newList = list.toMutableList()
            // Find the index of the last enabled date
            val disabledDateIndex = list.indexOfLast {
                it is DayPickerItem.TimeLineDayModel && it.enabled
            }
            // Replace the item after the last enabled date with an "Add Archive" button
            if (disabledDateIndex < list.size - 1) {
                // The button replaces a day instead of being inserted, so the list keeps its size.
                // In calendar order it takes the slot of the day just older than the last enabled
                // one.
                newList[disabledDateIndex + 1] = DayPickerItem.AddArchive
            }
            return newList
        } else {
            return list
        }
    }
}

/*
 * Binds the day picker's add-archive row so a tap anywhere on the item calls the optional
 * listener; with a null listener taps do nothing.
 */
package io.evsavan.zalravio.timeline.presentation.view.timepicker

import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.databinding.ItemDayPickerAddArchiveBinding

class AddArchiveButtonViewHolder(
    private val binding: ItemDayPickerAddArchiveBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        addArchiveClickListener: (() -> Unit)?
    ) {
        itemView.setOnClickListener {
            addArchiveClickListener?.invoke()
        }
    }
}

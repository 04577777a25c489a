/*
 * Renders one day cell in one of three visual states, checked in the order selected, enabled,
 * disabled. Each state sets background and text colors from theme attributes and turns
 * clickability on or off. Because holders are reused, each state sets its own colors. The corner
 * radius is reapplied on every bind, whatever the state.
 */
package io.evsavan.zalravio.timeline.presentation.view.timepicker

import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.databinding.ItemDayPickerHolderBinding
import java.util.Date

class DayPickerViewHolder(
    private val binding: ItemDayPickerHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The public overload casts to TimeLineDayModel and throws ClassCastException for AddArchive;
     * the adapter calls it only for day items.
     */
    fun bind(
        model: DayPickerItem,
        dayClickListener: (date: Date) -> Unit,
    ) {
        bind(model as DayPickerItem.TimeLineDayModel, dayClickListener)
    }

    private fun bind(model: DayPickerItem.TimeLineDayModel, dayClickListener: (date: Date) -> Unit) {
        binding.dayNumTextView.text = model.dateName
        binding.dayWordTextView.text = model.dayName

        when {
            // Because selected is checked first, a selected day also overrides enabled. It stays
            // clickable and gets a click listener for its own date.
            model.selected -> {
                bindSelectedItem()
                itemView.setOnClickListener {
                    dayClickListener(model.date)
                }
            }
            model.enabled -> bindEnabledItem(dayClickListener, model)
            else -> bindDisabledItem()
        }

        binding.root.radius =
            binding.root.resources.getDimension(R.dimen.bg_corner_radius_medium)
    }

    /**
     * The selected state inverts the colors, with an accent background and background-colored
     * text. It leaves elevation and the card background as an earlier bind set them.
     */
    private fun bindSelectedItem() {
        binding.dayContainer.setBackgroundColor(
            itemView.context.getColorFromAttr(
                R.attr.colorAccent
            )
        )

        binding.dayNumTextView.setTextColor(
            itemView.context.getColorFromAttr(
                R.attr.colorBackground
            )
        )
        binding.dayWordTextView.setTextColor(
            itemView.context.getColorFromAttr(
                R.attr.colorBackground
            )
        )

        itemView.isClickable = true
    }

    /**
     * Enabled days get the default card elevation and a listener that reports this model's date.
     */
    private fun bindEnabledItem(
        dayClickListener: (date: Date) -> Unit,
        model: DayPickerItem.TimeLineDayModel,
    ) {
        binding.dayContainer.setBackgroundColor(
            itemView.context.getColorFromAttr(
                R.attr.colorBackground
            )
        )

        binding.dayNumTextView.setTextColor(
            itemView.context.getColorFromAttr(
                R.attr.tertiaryButtonBackgroundEnabledColor
            )
        )
        binding.dayWordTextView.setTextColor(
            itemView.context.getColorFromAttr(
                R.attr.tertiaryButtonBackgroundEnabledColor
            )
        )

        itemView.isClickable = true
        itemView.setOnClickListener {
            dayClickListener(model.date)
        }
        itemView.elevation =
            itemView.resources.getDimension(R.dimen.cardview_default_elevation)
    }

    /**
     * Disabled days drop elevation to zero, reset the card background and take the divider color
     * for text. Clickability is turned off, and no new listener is set.
     */
    private fun bindDisabledItem() {
        itemView.elevation = 0f
        binding.root.setCardBackgroundColor(
            itemView.context.getColorFromAttr(
                R.attr.colorBackground
            )
        )
        binding.dayContainer.setBackgroundColor(
            itemView.context.getColorFromAttr(
                R.attr.colorBackground
            )
        )

        binding.dayNumTextView.setTextColor(
            itemView.context.getColorFromAttr(
                R.attr.timeLineDividerBackground
            )
        )
        binding.dayWordTextView.setTextColor(
            itemView.context.getColorFromAttr(
                R.attr.timeLineDividerBackground
            )
        )

        itemView.isClickable = false
    }
}

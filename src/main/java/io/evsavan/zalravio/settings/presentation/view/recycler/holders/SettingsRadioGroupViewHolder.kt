/*
 * Binds a radio group to the model's value, which holds the checked button's id, and writes the
 * user's choice back before reporting the row position to the callback.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.RadioGroup
import io.evsavan.zalravio.R
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingsRadioGroupViewHolder(itemView: View) : SettingViewHolder<SettingItemModel>(itemView) {

    private val radioGroup: RadioGroup = itemView.findViewById(R.id.radioGroup)

    override fun bind(model: SettingItemModel, clickListener: (position: Int, ItemClickIdentifier?) -> Unit) {
        // The listener is detached first so that check() does not fire the previous binding's
        // listener while this row is being restored.
        radioGroup.setOnCheckedChangeListener(null)
        if(model.value != null && model.value is Int) {
            radioGroup.check(model.value as Int)
        }
        radioGroup.setOnCheckedChangeListener { group, i ->
            model.value = i
            clickListener.invoke(this.bindingAdapterPosition, null)
        }
    }
}

/*
 * Binds a settings row holding a single button labelled with the model's title. Its taps report
 * the current adapter position with a null identifier, whatever the setting type.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.Button
import io.evsavan.zalravio.R
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingsButtonViewHolder(
    itemView: View
) : SettingViewHolder<SettingItemModel>(itemView) {

    override fun bind(
        model: SettingItemModel,
        clickListener: (position: Int, type: ItemClickIdentifier?) -> Unit
    ) {
        // The button is looked up on every bind rather than cached.
        itemView.findViewById<Button>(R.id.button).apply {
            text = model.title
            setOnClickListener {
                clickListener(bindingAdapterPosition, null)
            }
        }
    }
}

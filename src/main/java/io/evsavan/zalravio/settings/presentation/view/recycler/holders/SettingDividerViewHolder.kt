/*
 * Holds a divider row that shows no model data and reacts to no clicks.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingDividerViewHolder(
    view: View
) : SettingViewHolder<SettingItemModel>(view) {

    /**
     * Binding does nothing, so the layout alone decides how the divider looks.
     */
    override fun bind(model: SettingItemModel, clickListener: (Int, ItemClickIdentifier?) -> Unit) =
        Unit
}

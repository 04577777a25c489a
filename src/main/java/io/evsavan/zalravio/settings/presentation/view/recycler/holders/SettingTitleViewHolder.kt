/*
 * Binds a section header whose root view is itself the TextView and receives the model's title;
 * this holder never calls the click callback.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.TextView
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingTitleViewHolder(
    itemView: View
) : SettingViewHolder<SettingItemModel>(itemView) {

    override fun bind(
        model: SettingItemModel,
        clickListener: (position: Int, type: ItemClickIdentifier?) -> Unit
    ) {
        (itemView as TextView).text = model.title
    }
}

/*
 * Shows a setting's title as static footnote text with no click handling.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.TextView
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingFootnoteViewHolder(
    view: View
) : SettingViewHolder<SettingItemModel>(view) {

    /**
     * The click callback is ignored, so taps on a footnote never reach the list.
     */
    override fun bind(
        model: SettingItemModel,
        clickListener: (Int, ItemClickIdentifier?) -> Unit
    ) {
        val textView = itemView as TextView
        textView.text = model.title
    }
}

/*
 * Shows a setting's title as a plain tappable row and reports each tap to the list's click
 * callback.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.TextView
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingClickableTextViewHolder(
    view: View
) : SettingViewHolder<SettingItemModel>(view) {

    override fun bind(
        model: SettingItemModel,
        clickListener: (Int, ItemClickIdentifier?) -> Unit
    ) {
        val holder = this
        val textView = itemView as TextView
        textView.text = model.title
        // Attribute ids above zero are resolved against the view's theme; zero or a negative value
        // leaves the current text color as it is.
        if (model.titleColorAttr > 0) {
            textView.setTextColor(textView.context.getColorFromAttr(model.titleColorAttr))
        }
        textView.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it stays correct
            // after items move; no click identifier is passed.
            clickListener(holder.bindingAdapterPosition, null)
        }
    }
}

/*
 * Binds a settings row with a title and an optional subtitle, styling each from the model and
 * making the whole row a click target. Each text view is filled through updateOrHide with a
 * non-empty check, and a click reports the holder's current adapter position with no identifier.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.TextView
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.application.utils.view.updateOrHide
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType

class SettingTextSubtextViewHolder(
    itemView: View
) : SettingViewHolder<SettingItemModel>(itemView) {

    private val titleTextView: TextView = itemView.findViewById(R.id.title)
    private val subtitleTextView: TextView = itemView.findViewById(R.id.sub_title)

    override fun bind(
        model: SettingItemModel,
        clickListener: (position: Int, type: ItemClickIdentifier?) -> Unit
    ) {
        titleTextView.updateOrHide(model.title.isNotEmpty()) {
            text = model.title
            // A positive maxLines caps the title, e.g. 2 gives two lines; 0 or below means no
            // limit.
            maxLines = if (model.maxLines > 0) model.maxLines else Int.MAX_VALUE
            if (model.titleColorAttr > 0) {
                setTextColor(context.getColorFromAttr(model.titleColorAttr))
            }
            // Typeface style 0 is NORMAL, so only negative values skip this.
            if (model.titleStyle >= 0) {
                setTypeface(null, model.titleStyle)
            }
        }
        subtitleTextView.updateOrHide(model.subTitle.isNotEmpty()) {
            text = model.subTitle
            if (model.subtitleColorAttr > 0) {
                setTextColor(context.getColorFromAttr(model.subtitleColorAttr))
            }
        }
        if (model.settingType != SettingType.NO_ACTION) {
            itemView.setOnClickListener {
                clickListener(bindingAdapterPosition, null)
            }
            // This is set after setOnClickListener, which makes the view clickable. A row in
            // progress stays visible but ignores taps.
            itemView.isClickable = !model.inProgress
        } else {
            itemView.isClickable = false
        }
    }
}

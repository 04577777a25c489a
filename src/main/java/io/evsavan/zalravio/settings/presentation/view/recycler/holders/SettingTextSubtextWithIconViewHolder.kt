/*
 * Binds a settings row with a title, a subtitle and an action icon, where the row and the icon
 * send different click identifiers through the same callback. The texts go through updateOrHide
 * with non-empty checks, and the icon always gets the model's image plus a color filter resolved
 * from an attribute. For any setting type other than NO_ACTION, a row tap sends SharingLinkView
 * and an icon tap sends RefreshIcon, each with the position read at click time.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.getColorFilterFromAttr
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.application.utils.view.updateOrHide
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.RefreshIcon
import io.evsavan.zalravio.settings.presentation.view.recycler.SharingLinkView
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType

class SettingTextSubtextWithIconViewHolder(
    itemView: View
) : SettingViewHolder<SettingItemModel>(itemView) {

    private val titleTextView: TextView = itemView.findViewById(R.id.title)
    private val subtitleTextView: TextView = itemView.findViewById(R.id.sub_title)
    private val icon: ImageView = itemView.findViewById(R.id.settings_action_icon)

    override fun bind(
        model: SettingItemModel,
        clickListener: (position: Int, type: ItemClickIdentifier?) -> Unit
    ) {
        titleTextView.updateOrHide(model.title.isNotEmpty()) {
            text = model.title
            if (model.titleColorAttr > 0) {
                setTextColor(context.getColorFromAttr(model.titleColorAttr))
            }
        }
        subtitleTextView.updateOrHide(model.subTitle.isNotEmpty()) {
            text = model.subTitle
            if (model.subtitleColorAttr > 0) {
                setTextColor(context.getColorFromAttr(model.subtitleColorAttr))
            }
        }

        icon.apply {
            setImageResource(model.iconRes)
            // The filter is resolved from the model's iconColorRes as a theme attribute. Unlike
            // the text colors, it has no positive-value check.
            colorFilter = context.getColorFilterFromAttr(model.iconColorRes)
        }

        if (model.settingType != SettingType.NO_ACTION) {
            itemView.setOnClickListener {
                clickListener(bindingAdapterPosition, SharingLinkView)
            }
            icon.setOnClickListener {
                clickListener(bindingAdapterPosition, RefreshIcon)
            }
            icon.isClickable = true
            itemView.isClickable = true
        } else {
            icon.isClickable = false
            itemView.isClickable = false
        }
    }
}

/*
 * Binds a settings row with a title, a subtitle and a trailing text label taken from the model's
 * value. The texts go through updateOrHide with non-empty checks. Rows whose type is not NO_ACTION
 * report taps with their current adapter position and a null identifier, whatever the label holds.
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

class SettingTextSubtextWithLabelViewHolder(
    itemView: View
) : SettingViewHolder<SettingItemModel>(itemView) {

    private val titleTextView: TextView = itemView.findViewById(R.id.title)
    private val subtitleTextView: TextView = itemView.findViewById(R.id.sub_title)
    private val label: TextView = itemView.findViewById(R.id.label)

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
        if (model.settingType != SettingType.NO_ACTION) {
            itemView.setOnClickListener {
                clickListener(bindingAdapterPosition, null)
            }
            // This is set after setOnClickListener. Unlike the plain text row, inProgress is not
            // consulted here.
            itemView.isClickable = true
        } else {
            itemView.isClickable = false
        }
        // Only a String value becomes the label. Null or any other type, e.g. an Int 42, yields an
        // empty string and so a false condition for updateOrHide.
        val labelText = (model.value as? String).orEmpty()
        label.updateOrHide(labelText.isNotEmpty()) {
            text = labelText
        }
    }
}

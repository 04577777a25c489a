/*
 * Shows a subtitle row whose text size and color can be overridden per model, and reports each tap
 * with the row's position. A value of -1 for either field means the layout's own size or color
 * stays in place.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingSubtitleViewHolder(
    view: View
) : SettingViewHolder<SettingItemModel>(view) {

    override fun bind(
        model: SettingItemModel,
        clickListener: (Int, ItemClickIdentifier?) -> Unit
    ) {
        val holder = this
        val textView = itemView as TextView
        textView.text = model.title
        if (model.subTitleTextSize != -1) {
            // setTextSize with a single float uses scaled pixels, so a model value of 14 gives
            // 14sp text.
            textView.setTextSize(model.subTitleTextSize.toFloat())
        }

        if (model.subTitleColor != -1) {
            // subTitleColor is a color resource id, not a color value; passing a null theme
            // resolves it without theme attributes.
            val color = ResourcesCompat.getColor(textView.resources, model.subTitleColor, null)
            textView.setTextColor(color)
        }
        textView.setOnClickListener {
            clickListener(holder.bindingAdapterPosition, null)
        }
    }
}

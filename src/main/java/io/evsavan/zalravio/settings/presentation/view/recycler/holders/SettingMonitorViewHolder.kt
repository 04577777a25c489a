/*
 * Binds a row with a title and an image, where only the image reacts to taps and reports the row's
 * position. The title is handled through updateOrHide, given whether the title is non-empty, and
 * it receives a themed color when one is set.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.application.utils.view.updateOrHide
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingMonitorViewHolder(
    view: View
) : SettingViewHolder<SettingItemModel>(view) {

    private val titleTextView = view.findViewById<TextView>(R.id.title_text_view)
    private val imageView = view.findViewById<ImageView>(R.id.image_view)

    override fun bind(
        model: SettingItemModel,
        clickListener: (Int, ItemClickIdentifier?) -> Unit
    ) {
        // The block runs with the TextView as receiver, so text and setTextColor apply to the
        // title view.
        titleTextView.updateOrHide(model.title.isNotEmpty()) {
            this.text = model.title
            // Only attribute ids above zero are resolved; otherwise the layout's color stays.
            if (model.titleColorAttr > 0) {
                this.setTextColor(this.context.getColorFromAttr(model.titleColorAttr))
            }
        }
        val holder = this
        // The click goes on the image alone; tapping the title or the rest of the row reports
        // nothing.
        imageView.setOnClickListener {
            clickListener(holder.bindingAdapterPosition, null)
        }
    }
}

/*
 * Binds a toggle setting: title and subtitle are shown or hidden by whether they are empty, a
 * progress state locks the row, and changes to the switch are written into the model's value and
 * then reported with the row's position. A tap anywhere on the row flips the switch, so row taps
 * and direct switch taps reach the callback through the same listener. The checked listener is
 * detached while the stored value is applied and attached again afterwards.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.view.updateOrHide
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingSwitchViewHolder(
    view: View
) : SettingViewHolder<SettingItemModel>(view) {

    private val switchCompat = view.findViewById<SwitchCompat>(R.id.switcher)
    private val titleTextView = view.findViewById<TextView>(R.id.title)
    private val subtitleTextView = view.findViewById<TextView>(R.id.sub_title)
    private val progress = view.findViewById<ProgressBar>(R.id.progress)

    override fun bind(
        model: SettingItemModel,
        clickListener: (Int, ItemClickIdentifier?) -> Unit
    ) {
        titleTextView.updateOrHide(model.title.isNotEmpty()) {
            text = model.title
        }
        subtitleTextView.updateOrHide(model.subTitle.isNotEmpty()) {
            text = model.subTitle
        }
        // While in progress, the spinner shows and both the row and the switch are disabled, so no
        // new toggle can start; the else branch undoes all three because the holder may be reused.
        if (model.inProgress) {
            progress.visibility = View.VISIBLE
            itemView.isEnabled = false
            switchCompat.isEnabled = false
        } else {
            progress.visibility = View.GONE
            itemView.isEnabled = true
            switchCompat.isEnabled = true
        }
        val holder = this
        // Flipping isChecked here fires the checked listener set below, which updates the model
        // and reports the click.
        itemView.setOnClickListener {
            holder.switchCompat.isChecked = !holder.switchCompat.isChecked
        }
        // Detach the listener so restoring the stored state does not report a click
        switchCompat.setOnCheckedChangeListener(null)
        val value = model.value
        // Only a Boolean value is applied; any other value leaves the switch in whatever state the
        // holder last had.
        if (value is Boolean) {
            switchCompat.isChecked = value
        }
        switchCompat.setOnCheckedChangeListener { _, checked ->
            model.value = checked
            // The model is updated before the callback runs, so the receiver sees the new checked
            // state.
            clickListener(holder.bindingAdapterPosition, null)
        }
    }
}

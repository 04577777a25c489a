/*
 * Shows a titled spinner whose options are parsed from the model's subTitle, and writes the chosen
 * option back into the model. While inProgress is set, a progress bar is shown and the spinner is
 * disabled. The selection listener stores the chosen label in model.value and reports the row
 * position only when it changed.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.view.updateOrHide
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingsSpinnerViewHolder(itemView: View) : SettingViewHolder<SettingItemModel>(itemView) {

    private val spinner: Spinner = itemView.findViewById(R.id.spinner)
    private val titleTextView: TextView = itemView.findViewById(R.id.title)
    private val progress: ProgressBar = itemView.findViewById(R.id.progress)

    override fun bind(model: SettingItemModel, clickListener: (position: Int, ItemClickIdentifier?) -> Unit) {
        titleTextView.updateOrHide(model.title.isNotEmpty()) {
            text = model.title
        }

        if(model.inProgress) {
            progress.visibility = View.VISIBLE
            spinner.isEnabled = false
        } else {
            progress.visibility = View.GONE
            spinner.isEnabled = true
        }

        val labels: MutableList<String> = arrayListOf()
        val value: MutableList<String> = arrayListOf()
        // subTitle is a semicolon-separated list of label:value pairs. For example, "a:One;b:Two"
        // gives labels [a, b] and spinner entries [One, Two]. Parts that do not split into exactly
        // two pieces are skipped.
        if (model.subTitle.isNotEmpty()) {
            val subs = model.subTitle.split(";")
            for (sub in subs) {
                val v = sub.split(":")
                if (v.size == 2) {
                    labels.add(v[0])
                    value.add(v[1])
                }
            }

            if(value.isNotEmpty()) {
                val adapter = ArrayAdapter(itemView.context, R.layout.spinner_item, value)
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                spinner.adapter = adapter
                if (model.value is String) {
                    // model.value holds a label, not the displayed text, so the lookup uses
                    // labels. An unknown label leaves the spinner's current selection as it is.
                    val index = labels.indexOf(model.value as String)
                    if (index >= 0) {
                        spinner.setSelection(index)
                    }
                }
                spinner.visibility = View.VISIBLE
            } else {
                spinner.visibility = View.GONE
            }
        } else {
            spinner.visibility = View.GONE
        }

        spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The spinner can report its current item after the adapter or selection is set.
                // The equality check skips the callback when that label is already stored.
                if (pos < 0 || pos >= labels.size || model.value == labels[pos]) return
                model.value = labels[pos]
                clickListener.invoke(this@SettingsSpinnerViewHolder.bindingAdapterPosition, null)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Nothing to do
            }
        }
    }
}

/*
 * Edits a setting's text value in place: the hint shows the title, each keystroke is written into
 * the model's subtitle, and the Done key saves the text, hides the keyboard and reports the row's
 * position. The holder keeps its current watcher so that a rebind can detach it before new text is
 * loaded. Bind steps must keep this order: remove the old watcher, set the text, then attach the
 * new watcher.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.hideKeyboard
import io.evsavan.zalravio.application.utils.showKbd
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingEditTextViewHolder(view: View) : SettingViewHolder<SettingItemModel>(view) {

    private val inputLayout = view.findViewById<TextInputLayout>(R.id.text_input_layout)
    private val editText = view.findViewById<TextInputEditText>(R.id.edit_text)
    private var textWatcher: TextWatcher? = null

    override fun bind(
        model: SettingItemModel,
        clickListener: (Int, ItemClickIdentifier?) -> Unit
    ) {
        inputLayout.hint = model.title
        // Without this, setText below would fire the previous watcher and overwrite the subtitle
        // of whatever model this holder showed before.
        textWatcher?.let { editText.removeTextChangedListener(it) }
        // Runs while no watcher is attached, so loading the stored value does not write back into
        // the model.
        editText.setText(model.subTitle)
        itemView.showKbd()
        // A new watcher is added on every bind after the previous one is removed.
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun afterTextChanged(editable: Editable?) = Unit

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change updates the model at once, so the value survives even if the user
                // never presses Done.
                model.subTitle = charSequence.toString()
            }
        }.also { editText.addTextChangedListener(it) }

        // Returning true consumes the Done action; any other action returns false so the default
        // editor handling still runs.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                model.subTitle = editText.text.toString()
                editText.hideKeyboard()
                clickListener(bindingAdapterPosition, null)
                true
            } else {
                false
            }
        }
    }
}

/*
 * TextView helpers that set one compound drawable (left or top) from a resource id, clear all
 * compound drawables, or apply a span to the first match of a substring in the current text.
 */
package io.evsavan.zalravio.application.utils.view

import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.addLeftDrawable(drawable: Int, padding: Int = 32) {
    val drawableObj = ContextCompat.getDrawable(context, drawable)
    // The padding is in pixels and defaults to 32.
    compoundDrawablePadding = padding
    // The other three sides are set to null, so a drawable that was on another side is removed.
    setCompoundDrawablesWithIntrinsicBounds(drawableObj, null, null, null)
}

fun TextView.addTopDrawable(drawable: Int, padding: Int = 32) {
    val drawableObj = ContextCompat.getDrawable(context, drawable)
    compoundDrawablePadding = padding
    setCompoundDrawablesWithIntrinsicBounds(null, drawableObj, null, null)
}

fun TextView.removeDrawables() {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
}

fun TextView.span(span: ParcelableSpan, subStringToSpan: String) {
    val spannable = SpannableString(this.text)
    // The match is case-sensitive and only the first occurrence gets the span. For text "Read
    // terms and terms" and "terms", indices 5 to 10 are spanned.
    val startIndexOfLink = this.text.indexOf(subStringToSpan, 0, false)
    // A missing substring leaves the text unchanged.
    if (startIndexOfLink == -1) return
    spannable.setSpan(
        span,
        startIndexOfLink,
        startIndexOfLink + subStringToSpan.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.setText(spannable, TextView.BufferType.SPANNABLE)

}

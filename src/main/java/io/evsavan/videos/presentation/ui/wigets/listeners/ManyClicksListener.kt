/*
 * Counts clicks and calls onManyClick from the countClicksToCallback-th click onward; the count
 * never resets, so every later click calls it too.
 */
package io.evsavan.videos.presentation.ui.wigets.listeners

import android.view.View

abstract class ManyClicksListener(private val countClicksToCallback: Int) : View.OnClickListener {

    var countClicks: Int = 0

    override fun onClick(view: View) {
        countClicks++
        if (countClicks >= countClicksToCallback) onManyClick(view)
    }

    abstract fun onManyClick(view: View)
}

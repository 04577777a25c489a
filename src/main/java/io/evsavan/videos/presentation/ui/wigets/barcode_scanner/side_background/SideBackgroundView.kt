/*
 * Base for the backdrop panels that slide by animating one margin, which each subclass chooses.
 * Awaiting measureSizeAndHide stores the panel's size and sets that margin to the full size while
 * the panel stays invisible. animateAppearance then shows the panel and animates the margin to
 * zero. animateDisappearance animates it back to the stored size and leaves visibility unchanged.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import io.evsavan.videos.presentation.ui.wigets.extensions.measureActualSize
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class SideBackgroundView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    protected var realWidth: Int = 0
    /**
     * Both stay 0 until measureSizeAndHide runs, and 0 in either one marks the size as unmeasured.
     */
    protected var realHeight: Int = 0

    abstract var marginToAnimate: Int

    protected abstract fun setMarginSize()

    protected abstract val marginToAnimateDisappearance: Int

    init {
        visibility = INVISIBLE
    }

    /**
     * The cast throws ClassCastException unless the parent gives the view margin-capable layout
     * params.
     */
    protected val marginLayoutParams: ViewGroup.MarginLayoutParams get() = layoutParams as ViewGroup.MarginLayoutParams

    fun animateAppearance(duration: Long, doOnEnd: () -> Unit = {}) {
        visibility = VISIBLE
        ValueAnimator.ofInt(marginToAnimate, 0).apply {
            addUpdateListener {
                marginToAnimate = it.animatedValue as Int
                // Writing layoutParams back on every frame is what requests the re-layout.
                layoutParams = marginLayoutParams
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    doOnEnd()
                }
            })
            this.duration = duration
            start()
        }
    }

    fun animateDisappearance(duration: Long, doOnEnd: () -> Unit = {}) {
        ValueAnimator.ofInt(marginToAnimate, marginToAnimateDisappearance).apply {
            addUpdateListener {
                marginToAnimate = it.animatedValue as Int
                layoutParams = marginLayoutParams
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    doOnEnd()
                }
            })
            this.duration = duration
            start()
        }
    }

    // Remembers the first measured size, moves the view out by its margin and keeps it hidden
    suspend fun measureSizeAndHide() = suspendCoroutine<Unit> { continuation ->
        measureActualSize {
            // Only the first full measurement is kept and later calls reuse it, so 300x80 stays
            // even if the view is measured again at another size.
            if (realWidth == 0 || realHeight == 0) {
                realWidth = measuredWidth
                realHeight = measuredHeight
            }
            setMarginSize()
            visibility = INVISIBLE
            requestLayout()
            continuation.resume(Unit)
        }
    }
}

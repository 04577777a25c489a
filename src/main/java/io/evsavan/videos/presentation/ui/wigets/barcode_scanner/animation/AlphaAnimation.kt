/*
 * Extension functions that fade a View's alpha with a ValueAnimator, either without waiting or,
 * through awaitAnimateAlphaDisappearance, suspending until the fade ends. The disappearance path
 * is layered: the suspending wrapper calls the set-invisible variant, which calls the plain fade,
 * and each layer adds its own step to the doOnEnd chain.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun View.setVisibleAndAnimateAlphaAppearance(duration: Long) {
    visibility = View.VISIBLE
    animateAlphaAppearance(duration)
}

fun View.animateAlphaAppearance(duration: Long) {
    // The three keyframes split the duration evenly: current alpha, then 0, then 1. Starting at
    // alpha 1 with duration 300, the view reaches 0 at 150 ms and 1 again at 300 ms.
    ValueAnimator.ofFloat(alpha, 0F, 1F)
        .apply {
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                alpha = animatedValue
            }
            this.duration = duration
        }
        .start()
}

fun View.animateAlphaDisappearanceAndSetInvisible(duration: Long, doOnEnd: () -> Unit = {}) {
    animateAlphaDisappearance(
        duration,
        doOnEnd = {
            visibility = View.INVISIBLE
            doOnEnd()
        }
    )
}

fun View.animateAlphaDisappearance(duration: Long, doOnEnd: () -> Unit = {}) {
    ValueAnimator.ofFloat(alpha, 1F, 0F)
        .apply {
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                alpha = animatedValue
            }
            addListener(
                object : Animator.AnimatorListener {
                    // Android also calls onAnimationEnd after a cancel, so the view still becomes
                    // INVISIBLE and doOnEnd still runs if the fade is cut short.
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.INVISIBLE
                        doOnEnd()
                    }

                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
            this.duration = duration
        }
        .start()
}

suspend fun View.awaitAnimateAlphaDisappearance(duration: Long, doOnEnd: () -> Unit = {}) {
    // The coroutine resumes only from the end callback, so the caller stays suspended until the
    // animator ends or is cancelled.
    suspendCoroutine { continuation ->
        animateAlphaDisappearanceAndSetInvisible(
            duration,
            doOnEnd = {
                doOnEnd()
                continuation.resume(Unit)
            }
        )
    }
}

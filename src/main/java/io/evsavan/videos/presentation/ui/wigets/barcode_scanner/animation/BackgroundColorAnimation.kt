/*
 * Fades a View's background between two color resources, with a suspending variant that returns
 * once the animator reports its end.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun View.awaitAnimateBackground(from: Int, to: Int, duration: Long) {
    // Resumes from doOnEnd, which Android also calls after a cancel, so the caller is not left
    // suspended in that case.
    suspendCoroutine { continuation ->
        animateBackground(
            from,
            to,
            duration,
            doOnEnd = { continuation.resume(Unit) }
        )
    }
}

fun View.animateBackground(from: Int, to: Int, duration: Long, doOnEnd: () -> Unit = {}) {
    // from and to are color resource IDs, not ARGB values. They are resolved against the view's
    // context before animating.
    val fromColor = ContextCompat.getColor(context, from)
    val toColor = ContextCompat.getColor(context, to)
    // ArgbEvaluator blends each ARGB channel separately. Each frame sets the background to a plain
    // color, which replaces any earlier background drawable.
    ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        .apply {
            this.duration = duration
            addUpdateListener {
                val animatedValue = (it.animatedValue as Int)
                setBackgroundColor(animatedValue)
            }
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        doOnEnd()
                    }

                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
        }
        .start()
}

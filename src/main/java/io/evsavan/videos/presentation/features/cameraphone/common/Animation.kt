/*
 * Fades views in or out with their view property animators, and once each fade ends switches the
 * view's visibility so hidden views stop taking layout space.
 */
package io.evsavan.videos.presentation.features.cameraphone.common

import android.animation.Animator
import android.view.View

import io.evsavan.videos.presentation.ui.wigets.listeners.SimpleAnimatorListener

fun animateDisappearance(
    duration: Long,
    vararg views: View
) {
    views.forEach { view ->
        view.animateDisappearance(duration)
    }
}

/**
 * At the end the view becomes GONE and alpha goes back to 1, so a later plain visibility change
 * shows it fully opaque.
 */
private fun View.animateDisappearance(
    duration: Long
) {
    animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                alpha = 1f
            }
        })
        .start()
}

fun animateAppearance(
    duration: Long,
    vararg views: View
) {
    views.forEach { view ->
        view.animateAppearance(duration)
    }
}

private fun View.animateAppearance(
    duration: Long
) {
    animate()
        .alpha(1f)
        .setDuration(duration)
        .setListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Visibility is set only after the fade finishes.
                visibility = View.VISIBLE
            }
        })
        .start()
}

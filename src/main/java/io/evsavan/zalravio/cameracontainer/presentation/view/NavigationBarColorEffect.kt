/*
 * A DisposableEffect body that paints the window's navigation bar in the theme's surface colour
 * when the effect starts and resets it when the effect is disposed.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.content.res.ResourcesCompat
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.findWindow

/**
 * While this effect is active the navigation bar uses the surface color, and it turns transparent
 * again on dispose.
 */
internal class NavigationBarColorEffect(private val context: Context) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // If findWindow returns null, the ?. skips the assignment and the bar keeps its colour.
        // Both colours are resolved against context.theme, so theme-specific resource values
        // apply.
        context.findWindow()?.navigationBarColor =
            ResourcesCompat.getColor(context.resources, R.color.surface, context.theme)

        return object : DisposableEffectResult {
            override fun dispose() {
                // Dispose sets transparent rather than any earlier color, so a color set by
                // another screen is not restored.
                context.findWindow()?.navigationBarColor =
                    ResourcesCompat.getColor(context.resources, R.color.color_transparent, context.theme)
            }
        }
    }
}

/*
 * A DisposableEffect body whose disposal asks the hosting activity, if it implements
 * ScreenOrientationHandler, to switch back to portrait, and then shows the system bars again.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import io.evsavan.zalravio.application.utils.getActivityContext
import io.evsavan.zalravio.main.presentation.view.ScreenOrientationHandler
import io.evsavan.zalravio.application.utils.ScreenOrientation

/**
 * Nothing happens on entry; all of this effect's work runs on dispose.
 */
internal class RestorePortraitEffect(private val context: Context, private val windowInsetsController: WindowInsetsControllerCompat?) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            /**
             * If the unwrapped activity is not a ScreenOrientationHandler, the as? cast yields
             * null and the orientation call is skipped. A null insets controller likewise skips
             * showing the bars. The two steps are independent, so either one can run without the
             * other.
             */
            override fun dispose() {
                (getActivityContext(context) as? ScreenOrientationHandler)?.onScreenOrientationChanged(ScreenOrientation.Portrait)

                // System bars are shown again so a fullscreen exit does not leave them hidden.
                windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }
}

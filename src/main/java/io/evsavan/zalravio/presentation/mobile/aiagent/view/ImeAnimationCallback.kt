/*
 * Keeps the WebView's keyboard content inset in step with IME show and hide animations. onPrepare
 * records whether the keyboard was visible and sets an early inset: zero when it is closing, an
 * estimate when it is opening. onProgress keeps the latest insets and visibility. onEnd applies
 * the final inset, remembers a nonzero value in the view model and clears input focus when the
 * keyboard has just closed.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import android.webkit.WebView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

import io.evsavan.common.log.logde
import io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel.AiAgentViewModel

internal class ImeAnimationCallback(
    private val imeTypeMask: Int,
    private val webView: WebView,
    private val screen: AiAgentScreen,
    private val viewModel: AiAgentViewModel,
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
    /**
     * Set in onPrepare and read in onEnd to tell a closing animation from an opening one.
     */
    var wasImeVisibleBeforeAnimation: Boolean = false
    /**
     * Latest insets from onProgress. If no progress frame arrived, this is null and onEnd falls
     * back to the view model's stored inset.
     */
    var mInsets: WindowInsetsCompat? = null
    /**
     * IME visibility from the latest progress frame. onEnd uses it only when the WebView has no
     * root insets.
     */
    var visible: Boolean = false

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        super.onPrepare(animation)
        logde("onPrepare typemask ${animation.typeMask}, imeTypeMask $imeTypeMask")
        // Animations that do not involve the IME are ignored.
        if (animation.typeMask and imeTypeMask == 0) return
        wasImeVisibleBeforeAnimation =
            ViewCompat.getRootWindowInsets(webView)?.isVisible(imeTypeMask) == true
        if (wasImeVisibleBeforeAnimation) {
            screen.setKeyboardContentInset(webView, 0)
        } else {
            // Example: on the first opening the stored inset is 0, so the screen's default is
            // used; later openings reuse the last nonzero final inset.
            val estimate = viewModel.keyboardInsetPx.takeIf { it > 0 }
                ?: screen.defaultKeyboardContentInsetDp(webView)
            screen.setKeyboardContentInset(webView, estimate)
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        mInsets = insets
        val imeInsets = insets?.getInsets(WindowInsetsCompat.Type.ime())
        // Computed only for the log line below.
        val bInsetDp: Int? = imeInsets?.bottom?.getDpValue()?.toInt()
        visible = insets.isVisible(WindowInsetsCompat.Type.ime())
        logde("currentBInsetDp $bInsetDp")
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        super.onEnd(animation)

        if (animation.typeMask and imeTypeMask != 0) {
            val imeAnimationInsets = mInsets?.getInsets(WindowInsetsCompat.Type.ime())

            // The IME bottom inset goes through getDpValue; without progress insets, the stored
            // value is used instead.
            val inset = imeAnimationInsets?.bottom?.getDpValue()?.toInt()
                ?: viewModel.keyboardInsetPx
            logde("onEnd $imeAnimationInsets. binsetPx $inset bInsetDp $inset")
            screen.setKeyboardContentInset(webView, inset)
            // Zero is not stored, so a closed keyboard keeps the last open height as the estimate
            // for the next opening.
            if (inset > 0) viewModel.keyboardInsetPx = inset
            val imeVisibleNow =
                ViewCompat.getRootWindowInsets(webView)?.isVisible(imeTypeMask) ?: this.visible
            // Focus is cleared only on a visible-to-hidden change, not after an opening.
            if (wasImeVisibleBeforeAnimation && !imeVisibleNow) {
                screen.clearWebViewInputFocus(webView)
            }
        }
    }
}

/*
 * A full-screen barcode scanner overlay that starts hidden and transparent and is shown or hidden
 * by suspending calls, each running an animation through a facade built lazily from
 * AnimationCommandsFactory. Before each appearance every child view is reset to invisible with
 * zero alpha, and measureSizeAndHide is called on the four background edges, so the facade
 * animates from a known starting state. showSuccessMessage swaps the scanner frame for a success
 * animation. When that animation ends it fades out and calls onSuccessMessageClosed, which must be
 * assigned by then.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import io.evsavan.videos.databinding.LayoutBarcodeScannerBinding
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.AnimationCommandsFactory
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.BarcodeAnimationsFacade
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.animateAlphaDisappearanceAndSetInvisible
import io.evsavan.videos.presentation.ui.wigets.listeners.SimpleAnimatorListener

class BarcodeScannerView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    /**
     * Changed only after the show or hide animation finishes, so it keeps its old value while that
     * animation suspends.
     */
    var isBarcodeShown: Boolean = false
        private set

    /**
     * True only between the start and the end of animateAppearance or animateDisappearance.
     */
    var isAnimationShowing: Boolean = false
        private set

    private val binding: LayoutBarcodeScannerBinding = LayoutBarcodeScannerBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Lazy, so the facade is first built on the first show or hide and then receives this view and
     * ANIMATION_DURATION.
     */
    private val animationsFacadeCommandsFactory: BarcodeAnimationsFacade by lazy {

        AnimationCommandsFactory().create(
            this,
            ANIMATION_DURATION
        )
    }

    lateinit var onBarcodeScannedEnded: () -> Unit
    /**
     * Both are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onSuccessMessageClosed: () -> Unit

    init {
        // Starting as GONE with alpha 0 means the first show begins from a fully transparent
        // overlay.
        visibility = GONE
        alpha = DISAPPEARANCE_ALPHA
        // Registered once, so this fade and callback run every time the success animation ends,
        // not just the first time.
        binding.barcodeScannerSuccessView.addAnimatorListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                binding.barcodeScannerSuccessView.animateAlphaDisappearanceAndSetInvisible(ANIMATION_DURATION) {
                    onSuccessMessageClosed()
                }
            }
        })
    }

    fun getScannerSkipButton(): View {
        return binding.barcodeScannerSkipButton
    }

    fun getBarcodeScannerTopMessage(): TextView {
        return binding.barcodeScannerTopMessage
    }

    fun getBarcodeScannerBottomMessage(): TextView {
        return binding.barcodeScannerBottomMessage
    }

    suspend fun show() {
        animateAppearance()
        isBarcodeShown = true
    }

    suspend fun hide() {
        animateDisappearance()
        isBarcodeShown = false
    }

    /**
     * Alpha and visibility are reset on every call before playing, so the success view starts
     * opaque whatever an earlier fade left it at.
     */
    fun showSuccessMessage() = with (binding) {
        barcodeScannerView.visibility = INVISIBLE

        barcodeScannerSuccessView.alpha = 1f
        barcodeScannerSuccessView.visibility = VISIBLE
        barcodeScannerSuccessView.playAnimation()
    }

    private suspend fun animateDisappearance() {
        isAnimationShowing = true
        animationsFacadeCommandsFactory.animateDisappearance()
        isAnimationShowing = false
    }

    private suspend fun animateAppearance() {
        isAnimationShowing = true
        // The root is made visible and opaque here, which leaves each child's own alpha, zeroed
        // below, to control what appears.
        visibility = VISIBLE
        alpha = 1f

        with(binding) {
            getBarcodeScannerTopMessage().removeAlphaAndSetInvisible()
            barcodeScannerSkipButton.removeAlphaAndSetInvisible()
            barcodeScannerView.removeAlphaAndSetInvisible()
            getBarcodeScannerBottomMessage().removeAlphaAndSetInvisible()
            view.removeAlphaAndSetInvisible()
            view2.removeAlphaAndSetInvisible()
            view3.removeAlphaAndSetInvisible()
            view4.removeAlphaAndSetInvisible()
            view5.removeAlphaAndSetInvisible()
            view6.removeAlphaAndSetInvisible()
            view7.removeAlphaAndSetInvisible()
            view8.removeAlphaAndSetInvisible()

            barcodeScannerBackgroundTop.measureSizeAndHide()
            barcodeScannerBackgroundRight.measureSizeAndHide()
            barcodeScannerBackgroundLeft.measureSizeAndHide()
            barcodeScannerBackgroundBottom.measureSizeAndHide()
        }

        animationsFacadeCommandsFactory.animateAppearance()

        isAnimationShowing = false
    }

    private fun View.removeAlphaAndSetInvisible() {
        alpha = 0f
        visibility = INVISIBLE
    }

    companion object {
        /**
         * The same 600 ms is used for the facade's animations and for the success view's fade-out.
         */
        const val ANIMATION_DURATION = 600L
        const val DISAPPEARANCE_ALPHA = 0f
    }
}

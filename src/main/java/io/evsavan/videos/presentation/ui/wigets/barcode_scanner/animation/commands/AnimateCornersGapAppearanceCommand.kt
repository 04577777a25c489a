/*
 * Fades eight child views of the scanner view, with ids view through view8, in on execute and out
 * on cancel, all over the same duration. The views are looked up by id on each call instead of
 * being kept, so both methods act on whatever views the scanner holds at that moment. Within each
 * method the calls run one after another in id order.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands

import android.view.View
import io.evsavan.videos.R
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.animateAlphaDisappearanceAndSetInvisible
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.awaitAnimateAlphaDisappearance
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.setVisibleAndAnimateAlphaAppearance

class AnimateCornersGapAppearanceCommand(
    private val view: BarcodeScannerView,
    private val duration: Long
) : AnimationCommand {

    override suspend fun execute() {
        view
            .findViewById<View>(R.id.view)
            .setVisibleAndAnimateAlphaAppearance(duration)
        view
            .findViewById<View>(R.id.view2)
            .setVisibleAndAnimateAlphaAppearance(duration)
        view
            .findViewById<View>(R.id.view3)
            .setVisibleAndAnimateAlphaAppearance(duration)
        view
            .findViewById<View>(R.id.view4)
            .setVisibleAndAnimateAlphaAppearance(duration)
        view
            .findViewById<View>(R.id.view5)
            .setVisibleAndAnimateAlphaAppearance(duration)
        view
            .findViewById<View>(R.id.view6)
            .setVisibleAndAnimateAlphaAppearance(duration)
        view
            .findViewById<View>(R.id.view7)
            .setVisibleAndAnimateAlphaAppearance(duration)
        view
            .findViewById<View>(R.id.view8)
            .setVisibleAndAnimateAlphaAppearance(duration)
    }

    /**
     * Hides the same eight views, in the same id order that execute uses.
     */
    override suspend fun cancel() {
        view
            .findViewById<View>(R.id.view)
            .animateAlphaDisappearanceAndSetInvisible(duration)
        view
            .findViewById<View>(R.id.view2)
            .animateAlphaDisappearanceAndSetInvisible(duration)
        view
            .findViewById<View>(R.id.view3)
            .animateAlphaDisappearanceAndSetInvisible(duration)
        view
            .findViewById<View>(R.id.view4)
            .animateAlphaDisappearanceAndSetInvisible(duration)
        view
            .findViewById<View>(R.id.view5)
            .animateAlphaDisappearanceAndSetInvisible(duration)
        view
            .findViewById<View>(R.id.view6)
            .animateAlphaDisappearanceAndSetInvisible(duration)
        view
            .findViewById<View>(R.id.view7)
            .animateAlphaDisappearanceAndSetInvisible(duration)
        // Only the last view uses the await variant instead of the set-invisible call, so it is
        // the one step in cancel whose form differs, and cancel returns when this call does.
        view
            .findViewById<View>(R.id.view8)
            .awaitAnimateAlphaDisappearance(duration)
    }

}

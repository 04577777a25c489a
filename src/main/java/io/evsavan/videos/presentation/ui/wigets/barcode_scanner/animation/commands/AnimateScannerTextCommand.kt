/*
 * Fades the scanner's top message, bottom message and skip button in or out together, each with
 * the same duration.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.commands

import android.widget.TextView
import io.evsavan.videos.R
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.animateAlphaDisappearanceAndSetInvisible
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.setVisibleAndAnimateAlphaAppearance

/**
 * Делает тексты сканера видимыми и постепенно увеличивает их альфу до 100%.
 * Отмена постепенно скрывает их и делает невидимыми
 */
internal class AnimateScannerTextCommand(
    private val view: BarcodeScannerView,
    private val duration: Long
) : AnimationCommand {
    /**
     * Looks up each view by id on every call, so all three ids must resolve to TextView instances
     * in the scanner's hierarchy; the skip button is retrieved as a TextView too.
     */
    override suspend fun execute() {
        view.findViewById<TextView>(R.id.barcode_scanner_top_message)
            .setVisibleAndAnimateAlphaAppearance(duration)

        view.findViewById<TextView>(R.id.barcode_scanner_bottom_message)
            .setVisibleAndAnimateAlphaAppearance(duration)

        view.findViewById<TextView>(R.id.barcode_scanner_skip_button)
            .setVisibleAndAnimateAlphaAppearance(duration)
    }

    /**
     * Hides the views in the same order as execute: top message, bottom message, skip button.
     */
    override suspend fun cancel() {
        view.findViewById<TextView>(R.id.barcode_scanner_top_message)
            .animateAlphaDisappearanceAndSetInvisible(duration)

        view.findViewById<TextView>(R.id.barcode_scanner_bottom_message)
            .animateAlphaDisappearanceAndSetInvisible(duration)

        view.findViewById<TextView>(R.id.barcode_scanner_skip_button)
            .animateAlphaDisappearanceAndSetInvisible(duration)
    }
}

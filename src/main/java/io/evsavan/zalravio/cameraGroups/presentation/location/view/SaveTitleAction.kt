/*
 * One-argument callback that passes the entered title straight to the view model's saveTitle, with
 * no checking or trimming.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel

import kotlin.jvm.functions.Function1

class SaveTitleAction(
    private val viewModel: LocationDetailsViewModel
) : Function1<String, Unit> {
    override fun invoke(title: String) {
        viewModel.saveTitle(title)
    }
}

package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Replaces only the first State property, positionally; reordering State's constructor would
 * silently change which field this sets.
 */
internal suspend fun Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>.selectZalravioCamera(
    zalravioCamera: ZalravioCameraModel,
) {
    reduce {
        // The selected camera is the first property of State
        state.copy(zalravioCamera)
    }
}

/*
 * A stateless singleton function that maps each CameraUi to its id string.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal object CameraIdKey : (CameraUi) -> String {
    override fun invoke(it: CameraUi) = it.id
}

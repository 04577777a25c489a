/*
 * A shared, stateless function object that returns the id of any CameraUi passed in.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal object CameraIdMapping : (CameraUi) -> String {
    override fun invoke(it: CameraUi) = it.id
}

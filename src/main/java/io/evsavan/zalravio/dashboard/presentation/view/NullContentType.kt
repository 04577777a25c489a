package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

// All camera items share the same (unspecified) content type.
internal object NullContentType : (CameraDashboardUi) -> Any? {
    /**
     * Returning null for every item lets any composed item slot be reused for another.
     */
    override fun invoke(it: CameraDashboardUi): Any? = null
}

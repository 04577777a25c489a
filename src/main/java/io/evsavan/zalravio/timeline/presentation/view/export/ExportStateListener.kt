/*
 * Callbacks for starting and stopping export selection, and for attaching or detaching the
 * selected-time and size listeners.
 */
package io.evsavan.zalravio.timeline.presentation.view.export

import io.evsavan.zalravio.timeline.domain.models.ExportPreviewModel

interface ExportStateListener {
    fun startExportSelection()
    fun stopExportSelection()

    fun attachOnSelectedTimeChangeListener(listener: (ExportPreviewModel) -> Unit)
    fun detachOnSelectedTimeChangeListener()
    fun attachOnSizeUpdateListener(listener: (Pair<Long, Long>) -> Unit)
    fun detachOnSizeUpdateListener()
}

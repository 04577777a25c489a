/*
 * Either a full ExportPreviewModel preview or a size update carrying two Long values.
 */
package io.evsavan.zalravio.timeline.domain.models

sealed class ExportPreviewState {
    data class Preview(val model: ExportPreviewModel): ExportPreviewState()
    data class UpdatePreviewSize(val model: Pair<Long, Long>): ExportPreviewState()
}

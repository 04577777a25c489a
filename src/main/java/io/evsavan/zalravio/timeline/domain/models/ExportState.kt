/*
 * Two stateless singleton markers that tell whether export has started or stopped.
 */
package io.evsavan.zalravio.timeline.domain.models

sealed class ExportState {
    object Started: ExportState()
    object Stopped: ExportState()
}

/*
 * Tells whether a preview comes from live video or the archive.
 */
package io.evsavan.zalravio.monitor.presentation.model

enum class PreviewType {
    LIVE,
    ARCHIVE
}

/*
 * Defines exactly two preview kinds, LIVE and ARCHIVE, carrying no extra data or behavior.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

enum class PreviewType {
    LIVE,
    ARCHIVE
}

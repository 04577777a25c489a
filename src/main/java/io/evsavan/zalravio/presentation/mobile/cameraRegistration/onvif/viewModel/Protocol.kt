/*
 * Declares the two protocol choices, ONVIF and RTSP.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

enum class Protocol {
    ONVIF,
    RTSP;

    companion object {
        /**
         * Built once from entries, so the names keep declaration order: "ONVIF", then "RTSP".
         */
        val names: ImmutableList<String> = entries.map { it.name }.toImmutableList()
    }
}

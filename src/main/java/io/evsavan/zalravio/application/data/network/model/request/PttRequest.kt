/*
 * Holds a single file name string for one request.
 */
package io.evsavan.zalravio.application.data.network.model.request

data class PttRequest(
    val fileName: String
)

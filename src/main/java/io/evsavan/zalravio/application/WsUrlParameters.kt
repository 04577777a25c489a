/*
 * Holds BASE_WS_PARAMS, a read-only map with one entry setting version to the string "1".
 */
package io.evsavan.zalravio.application

val BASE_WS_PARAMS = mapOf(
    "version" to "1",
)

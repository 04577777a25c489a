/*
 * Enumerates status values and marks error and ok as final.
 */
package io.evsavan.zalravio.cameraControls.data

enum class Status {
    error,
    ok,
    initial;

    companion object {
        val finalStatuses = setOf(error, ok)
    }
}

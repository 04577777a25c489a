/*
 * Stream lifecycle: not started, started or stopped.
 */
package io.evsavan.zalravio.nagibstream.domain.models

enum class StreamState {
    NOT_STARTED,
    STARTED,
    STOPPED
}

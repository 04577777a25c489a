/*
 * Lists the recording states: stopped, starting, started, paused and recovering.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

enum class RecordingState() {
    Stopped,
    Starting,
    Started,
    Paused,
    Recovering
}

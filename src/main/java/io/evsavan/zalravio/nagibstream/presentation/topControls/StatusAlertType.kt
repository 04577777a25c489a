/*
 * Lists three kinds of status alert: local, turn and server.
 */
package io.evsavan.zalravio.nagibstream.presentation.topControls

enum class StatusAlertType {
    LOCAL,
    TURN,
    SERVER
}

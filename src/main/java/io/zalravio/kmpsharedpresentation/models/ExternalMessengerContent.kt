/*
 * Lists two content kinds, NOTIFICATIONS and ASSISTANT, with no data or behaviour attached.
 */
package io.zalravio.kmpsharedpresentation.models

enum class ExternalMessengerContent {
    NOTIFICATIONS,
    ASSISTANT
}

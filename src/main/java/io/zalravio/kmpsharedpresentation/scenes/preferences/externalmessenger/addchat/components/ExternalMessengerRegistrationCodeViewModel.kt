/*
 * Models a registration-code row for adding an external messenger chat, which is either Loading or
 * a RegistrationCode holding the connecting token. RegistrationCode formats the token for display.
 * Each checkExpiration call either returns the remaining time as a localized string or runs the
 * given expiry callback.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.components

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.format
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.utils.extensions.asHumanReadableTimeMMSS
import io.zalravio.kmpdomain.utils.extensions.timeIntervalSinceNow
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

data class ExternalMessengerRegistrationCodeViewModel(
    override val id: String = "registrationToken",
    val state: State,
    val showTitle: Boolean,
    val copyAction: () -> Unit
) : StructurableViewModel {
    sealed class State {
        object Loading : State()
        data class RegistrationCode(
            val token: ExternalMessengerConnectingToken, val onCodeExpired: () -> Unit
        ) : State() {

            /**
             * Returns an empty string when the token has no code. Dashes are stripped first, so
             * "1234-5678" and "12345678" both give "1234-5678", and "123456" gives "1234-56".
             * Anything past eight characters is dropped, and a code shorter than six characters is
             * returned with its dashes kept.
             */
            val dashedCode: String
                get() {
                    return token.token
                        ?.let { rawCode ->
                            val cleanCode = rawCode.replace("-", "")
                            // Format code like "1234-5678" for readability
                            if (cleanCode.length >= 6) {
                                cleanCode.chunked(4).take(2).joinToString("-")
                            } else {
                                rawCode
                            }
                        } ?: ""
                }

            fun checkExpiration(onCodeExpired: () -> Unit): StringDesc? {
                return token.expireDate?.let { expireDate ->
                    val timeLeft = expireDate.timeIntervalSinceNow
                    // inWholeSeconds truncates toward zero, so 0.9 seconds left already counts as
                    // expired. Every call made after expiry runs the callback again. A token
                    // without an expireDate returns null and never calls it.
                    if (timeLeft.inWholeSeconds <= 0) {
                        onCodeExpired()
                        null
                    } else {
                        val timeText = timeLeft.asHumanReadableTimeMMSS
                        MR.strings.external_messenger_add_chat_code_expires_time.format(timeText)
                    }
                }
            }
        }
    }
}

/*
 * Wraps a downstream collector and rewrites failed loading states. The upstream error is dropped
 * and replaced with a custom HttpException whose message is a localized add-chat failure string.
 * Loaded, null and any other values are forwarded as they are.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpsharedpresentation.MR

import kotlinx.coroutines.flow.FlowCollector

internal class CreateRegistrationCodeMapCollector(
    private val collector: FlowCollector<LoadingState<ExternalMessengerConnectingToken, HttpException>?>,
): FlowCollector<LoadingState<ExternalMessengerConnectingToken, HttpException>?> { 
            override suspend fun emit(value: LoadingState<ExternalMessengerConnectingToken, HttpException>?) {
                collector.emit(
                    value = when (value) {
                        is LoadingState.Failed -> {
                            // A new Failed is built for each failure, so callers see the same
                            // message whatever the original error was.
                            LoadingState.Failed(
                                error = HttpException.custom(MR.strings.external_messenger_add_chat_code_failed.desc())
                            )
                        }
                        else -> value
                    }
                )
            }
        }

/*
 * Wraps a downstream collector and filters loading states of a messenger connecting token before
 * passing them on. A loaded token passes only while its expiry is in the future, and a failure
 * becomes null. Every other value, including null, is forwarded unchanged.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.utils.extensions.isFuture

import kotlinx.coroutines.flow.FlowCollector

internal class CreateRegistrationCodeFilterCollector(
    private val collector: FlowCollector<LoadingState<ExternalMessengerConnectingToken, HttpException>?>,
): FlowCollector<LoadingState<ExternalMessengerConnectingToken, HttpException>?> { 
            override suspend fun emit(value: LoadingState<ExternalMessengerConnectingToken, HttpException>?) {
                // Expired or failed registration codes are replaced with null
                val updated = when (value) {
                    is LoadingState.Loaded -> {
                        val connecting = value.value
                        // A missing expireDate makes the comparison null, not true, so a token
                        // with no expiry is also replaced with null.
                        if (connecting.expireDate?.isFuture() == true) value else null
                    }
                    is LoadingState.Failed -> null
                    else -> value
                }

                collector.emit(updated)
            }
        }

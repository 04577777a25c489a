/*
 * Adapts an upstream flow so that each collection passes its values through
 * CreateRegistrationCodeMapCollector, which swaps any failure's error for a fixed localized
 * message before the caller's collector sees it.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CreateRegistrationCodeMapFlow(
    private val upstream: Flow<LoadingState<ExternalMessengerConnectingToken, HttpException>?>,
) : Flow<LoadingState<ExternalMessengerConnectingToken, HttpException>?> {
    override suspend fun collect(collector: FlowCollector<LoadingState<ExternalMessengerConnectingToken, HttpException>?>) {
        // Each collect call subscribes to upstream anew.
        return upstream.collect(
            CreateRegistrationCodeMapCollector(collector)
        )
    }
}

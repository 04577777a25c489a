/*
 * Sends one feedback request to the server, reported as a Flow of LoadingState that ends in Unit
 * or an HttpException.
 */
package io.zalravio.kmpdomain.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import kotlinx.coroutines.flow.Flow
import io.zalravio.kmpdomain.models.feedback.CreateFeedbackRequest

interface IFeedbackGateway {
    fun createFeedback(payload: CreateFeedbackRequest): Flow<LoadingState<Unit, HttpException>>
}

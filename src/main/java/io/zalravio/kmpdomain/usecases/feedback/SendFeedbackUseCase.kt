/*
 * Sends feedback by passing the request straight to the feedback gateway and returning its flow
 * unchanged, with Throwable as the failure type.
 */
package io.zalravio.kmpdomain.usecases.feedback

import io.zalravio.kmpdomain.gateways.IFeedbackGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.feedback.CreateFeedbackRequest
import io.zalravio.kmpdomain.usecases.FlowUseCase
import kotlinx.coroutines.flow.Flow

class SendFeedbackUseCase(
    private val feedbackGateway: IFeedbackGateway,
) : FlowUseCase<CreateFeedbackRequest, LoadingState<Unit, Throwable>> {

    /**
     * The gateway is called as soon as executeFlow runs, and nothing is added around it.
     */
    override fun executeFlow(payload: CreateFeedbackRequest): Flow<LoadingState<Unit, Throwable>> =
        feedbackGateway.createFeedback(
            payload = payload,
        )
}

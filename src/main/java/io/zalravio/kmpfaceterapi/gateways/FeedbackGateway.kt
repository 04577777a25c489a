package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IFeedbackGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.feedback.CreateFeedbackRequest
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.Flow

/**
 * Gateway behind IFeedbackGateway that sends feedback through the feedbacks API of the shared
 * ZalravioApiClient; it holds no state of its own beyond that client.
 */
data class FeedbackGateway(
    private val zalravioApiClient: ZalravioApiClient,
): IFeedbackGateway {

    override fun createFeedback(request: CreateFeedbackRequest): Flow<LoadingState<Unit, HttpException>> {
        return NetworkFlowHelper.loadingStateFlow {
            // Each request field goes to the API by name, so the network call takes the request's
            // values unchanged.
            zalravioApiClient.feedbacksApi.createFeedback(
                id = request.id,
                message = request.message,
                email = request.email,
                deviceId = request.deviceId,
                customerId = request.customerId
            ).toResult()
        }
    }
}

/*
 * Exposes the customer profile as a loading-state flow by returning the customers gateway's
 * getProfile flow unchanged. The payload is Unit because no input is needed.
 */
package io.zalravio.kmpdomain.usecases.profile

import io.zalravio.kmpdomain.gateways.ICustomersGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.customers.Profile
import io.zalravio.kmpdomain.usecases.FlowUseCase
import kotlinx.coroutines.flow.Flow

class GetProfileUseCase(
    private val customersGateway: ICustomersGateway,
) : FlowUseCase<Unit, LoadingState<Profile, Throwable>> {

    /**
     * Errors are typed as Throwable here rather than HttpException.
     */
    override fun executeFlow(payload: Unit): Flow<LoadingState<Profile, Throwable>> =
        customersGateway.getProfile()
}

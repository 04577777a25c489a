/*
 * Loads the app's startup data. It first passes the current locale's language to the customers
 * repository and fetches locations, one after the other. Then it starts eleven fetch and connect
 * calls in parallel on the IO dispatcher and waits for all of them. Any exception thrown along the
 * way comes back as a failed Result instead of propagating.
 */
package io.evsavan.zalravio.start.domain.usecase

import io.evsavan.zalravio.accessManagement.domain.usecase.FetchAllInvitesUseCase
import io.evsavan.zalravio.accessManagement.domain.usecase.FetchAllUsersUseCase
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.domain.useCase.purchase.IPurchaseInteractor
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.billing.data.repository.BillingRepositoryImpl
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.billing.domain.usecases.RefreshSubscriptionsUseCase
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameras.domain.useCase.FetchFCModelsUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.RefreshCameraListUseCase
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class InitialDataFetchUseCaseImpl @Inject constructor(
    private val purchaseInteractor: IPurchaseInteractor,
    private val customersRepository: CustomersRepository,
    private val locationsRepository: LocationsRepository,
    private val refreshCameraListUseCase: RefreshCameraListUseCase,
    private val refreshSubscriptionsUseCase: RefreshSubscriptionsUseCase,
    private val fetchFCModelsUseCase: FetchFCModelsUseCase,
    private val resourceManager: ResourceManager,
    private val billingRepositoryImpl: BillingRepositoryImpl,
    private val monitorMqttRepository: MonitorMqttRepository,
    private val fetchInvitesUseCase: FetchAllInvitesUseCase,
    private val fetchUsersUseCase: FetchAllUsersUseCase,
    private val billingFacade: BillingFacade,
) : InitialDataFetchUseCase{

    /**
     * runCatching turns every exception from the steps below into Result.failure, including the
     * rethrown camera refresh failure and the one rethrown by awaitAll.
     */
    override suspend fun invoke(): Result<Unit> = runCatching {
        val language = resourceManager.getLocale().language
        // This and the location fetch finish before any parallel call is launched, so those calls
        // start only after both complete.
        customersRepository.setLocale(language)
        // If this throws, none of the parallel calls below are started.
        locationsRepository.fetchLocations()

        // A scope built without a SupervisorJob gets a plain Job, so the first child that fails
        // cancels its sibling calls.
        val scope = CoroutineScope(Dispatchers.IO)

        // awaitAll suspends until every call completes or one fails. The returned list of results
        // is discarded, so a success yields only Unit.
        listOf(
            scope.async { purchaseInteractor.fetchSubscription()  },
            // A failed camera list refresh fails the whole initial fetch
            scope.async { refreshCameraListUseCase().onFailure { throw it } },
            scope.async { refreshSubscriptionsUseCase() },
            scope.async { fetchFCModelsUseCase() },
            scope.async { fetchUsersUseCase() },
            scope.async { billingRepositoryImpl.fetchBillingPlans() },
            scope.async { monitorMqttRepository.connectClient() },
            scope.async { fetchInvitesUseCase() },
            scope.async { billingFacade.fetchUpcomingInvoices() },
            scope.async { billingFacade.fetchPaymentMethods() },
            scope.async { billingFacade.fetchPreOrder() },
        ).awaitAll()

    }
}

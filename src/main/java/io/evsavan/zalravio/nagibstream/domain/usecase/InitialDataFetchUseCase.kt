/*
 * Loads startup data in a fixed order: locale setup, subscription, locations, camera monitor, then
 * FC types. A successful Result carries only Unit, so callers learn just whether every step
 * finished.
 */
package io.evsavan.zalravio.nagibstream.domain.usecase

import io.evsavan.zalravio.appcomponent.domain.interactor.IPurchaseInteractor
import io.evsavan.zalravio.application.domain.repository.CustomersRepository as ICustomersRepository
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import javax.inject.Inject

/**
 * Последовательно загружает начальные данные из нескольких репозиториев;
 * первая ошибка прерывает загрузку и возвращается как Result.failure.
 */
class InitialDataFetchUseCase @Inject constructor(
    private val purchaseInteractor: IPurchaseInteractor,
    private val cameraManagementRepository: ICameraManagementRepository,
    private val customersRepository: ICustomersRepository,
    private val locationsRepository: ILocationsRepository,
    private val resourceManager: IResourceManager,
    private val fcRepository: IFCPairingRepository,
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {

        // Sends only the language part of the current locale. It is set first, so it comes before
        // every fetch below.
        customersRepository.setLocale(resourceManager.getLocale().language)

        purchaseInteractor.fetchSubscription()

        locationsRepository.fetchLocations()

        cameraManagementRepository.initMonitor()

        // Runs last, and only if every earlier step returned without throwing.
        fcRepository.fetchFCTypes()

    }
}

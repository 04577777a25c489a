/*
 * Builds ShowQrCodeViewModel with the dependencies given to this factory. Each ViewModel created
 * through it shares the same navigator, repository and preferences instances.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers

class ShowQrCodeViewModelFactory(
    private val getCameraListUseCase: GetCameraListUseCase,
    private val pairRequestsRepository: PairRequestsRepository,
    private val navigator: ShowQrCodeNavigator,
    private val rxSchedulers: RxSchedulers,
    private val sharedPreferences: Preferences
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the result is cast unchecked, so this factory is only valid when
     * asked for ShowQrCodeViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ShowQrCodeViewModel(
            getCameraListUseCase,
            pairRequestsRepository,
            navigator,
            rxSchedulers,
            sharedPreferences
        ) as T

}

/*
 * Backs the profile screen: it exposes the current profile from the provider, and on sign-out
 * wipes the stored tokens and remembered screen type, clears the profile and stops monitor
 * initialization.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile

import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.nagibstream.domain.usecase.MonitorInitializationUseCase
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val monitorUseCase: MonitorInitializationUseCase,
    private val mainScreenTypeInteractor: IMainScreenTypeInteractor,
    private val profileProvider: ProfileProvider
): BaseViewModel() {

    /**
     * A getter, so each read asks the provider again rather than keeping one flow in a field.
     */
    val profileFlow: StateFlow<Profile>
        get() = profileProvider.getProfile()

    /**
     * Stored credentials are reset before the profile is cleared and the monitor use case is
     * stopped.
     */
    fun signOut() {
        with(sharedPrefs) {
            setRefreshToken("")
            setAccessToken("")
            setLastShownScreenType(null)
        }
        profileProvider.clear()
        monitorUseCase.stop()
    }

    fun setAsLastOpenedScreen() {
        mainScreenTypeInteractor.saveType(ScreenType.PROFILE)
    }
}

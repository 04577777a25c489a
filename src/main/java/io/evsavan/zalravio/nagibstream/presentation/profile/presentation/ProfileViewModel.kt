/*
 * Backs the profile screen: it exposes the current profile as state, saves the profile screen as
 * the last one opened, and opens the FAQ link and Telegram. One-off messages pass from showMessage
 * through a private MutableSharedFlow to the read-only eventsFlow that the screen collects.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile.presentation

import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.paywall.presentation.view.OpenUrlHelper
import io.evsavan.zalravio.support.view.ITelegramController
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ProfileViewModel @Inject constructor(
    private val mainScreenTypeInteractor: IMainScreenTypeInteractor,
    private val profileProvider: ProfileProvider,
    private val openUrlHelper: OpenUrlHelper,
    private val resourceManager: IResourceManager,
    private val telegramController: ITelegramController
) : BaseViewModel() {
    val profileStateFlow: StateFlow<Profile> = profileProvider.getProfile()

    /**
     * Has no replay and no buffer, so emit waits until every current collector has the event, and
     * an event emitted while nobody collects is dropped, not replayed later.
     */
    private val _eventsFlow = MutableSharedFlow<Event>()
    val eventsFlow: SharedFlow<Event> = _eventsFlow.asSharedFlow()

    fun setAsLastOpenedScreen() {
        mainScreenTypeInteractor.saveType(ScreenType.PROFILE)
    }

    fun onFaqClick() {
        openUrlHelper.open(resourceManager.getString(R.string.settings_faq_link))
    }

    /**
     * Runs in viewModelScope because emit suspends, and the launch is cancelled once the ViewModel
     * is cleared.
     */
    fun showMessage(message: String) {
        viewModelScope.launch {
            _eventsFlow.emit(Event.ShowMessage(message))
        }
    }

    fun openTelegram() {
        telegramController.open()
    }

    sealed interface Event {
        data class ShowMessage(val message: String) : Event
    }
}

/*
 * Loads, creates, deletes and updates a camera's sharing link, and exposes the outcome to the UI
 * as LiveData plus two two-way toggles. The load state starts as Prepare.
 * prepareSharedLinkObservable first fetches an existing link and creates one only when that fetch
 * fails with a not-found exception. Links from loading, creating or deleting all go through
 * setNewValueSharedLink, which marks the state Ready, copies the link's archive and audio flags
 * into the toggles and recomputes the url. Failures go through pushError, and subscriptions
 * collect in the injected CompositeDisposable until onCleared.
 */
package io.evsavan.videos.presentation.features.sharinglink.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.evsavan.videos.domain.exceptions.sharinglink.SharingLinkNotFoundException
import io.evsavan.videos.domain.usecases.sharing.DeleteSharingLinkCompletableUseCase
import io.evsavan.videos.domain.usecases.sharing.GetSharingLinkPackageObservableUseCase
import io.evsavan.videos.domain.usecases.sharing.PrepareSharingLinkObservableUseCase
import io.evsavan.videos.domain.usecases.sharing.UpdateSharingLinkObservableUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SharingLinkViewModel(
    private val sharingTextResourcesProvider: SharingTextResourcesProvider,
    private val sharingLinkNavigator: SharingLinkNavigator,
    private val sharingLinkUrlRepository: SharingLinkUrlRepository,
    private val prepareSharingLinkObservableUseCase: PrepareSharingLinkObservableUseCase,
    private val updateSharingLinkObservableUseCase: UpdateSharingLinkObservableUseCase,
    private val deleteSharingLinkCompletableUseCase: DeleteSharingLinkCompletableUseCase,
    private val rxSchedulers: RxSchedulers,
    private val disposables: CompositeDisposable,
    private val getSharingLinkPackageObservableUseCase: GetSharingLinkPackageObservableUseCase
) : ViewModel() {

    /**
     * Starting as Prepare means getSharingLink yields an empty string until some link reaches
     * Ready.
     */
    private val _sharedLinkLoadState = MutableLiveData<SharedLinkLoadState>(SharedLinkLoadState.Prepare)
    val sharedLinkLoadState: LiveData<SharedLinkLoadState>
        get() = _sharedLinkLoadState

    private val _url = MutableLiveData<String>()
    val url: LiveData<String>
        get() = _url

    private val _state = MutableLiveData<State>().apply { value = State.DEFAULT }
    val state: LiveData<State>
        get() = _state

    /**
     * Bound both ways to the UI. A null value is read as false everywhere except
     * updatePreferencesObservable, which reads it as true.
     */
    var archive = ObservableField(true)
    var audio = ObservableField(true)

    fun onLinkClicked() {
        // Before a link is Ready, the navigator receives an empty string here.
        sharingLinkNavigator.showSharedCameraScreen(getSharingLink(true))
    }

    /**
     * The header text depends only on the State passed in, which the caller picks from the state
     * LiveData.
     */
    fun getHeaderTitle(state: State): String {
        return sharingTextResourcesProvider.getHeaderText(state)
    }

    fun getHeaderSubTitle(): String {
        return sharingTextResourcesProvider.getHeaderSubtitleText(
            archive.get() ?: false,
            audio.get() ?: false
        )
    }

    fun prepareSharedLinkObservable(cameraId: String) {
        // Preferences are captured now, before the request runs
        val archiveValue = archive.get() ?: false
        val audioValue = audio.get() ?: false
        getSharingLinkPackageObservableUseCase.execute(cameraId)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .doOnSubscribe {
                _sharedLinkLoadState.value = SharedLinkLoadState.Prepare
            }
            .subscribe({
                setNewValueSharedLink(it)
            }, { throwable ->
                if (throwable is SharingLinkNotFoundException) {
                    _sharedLinkLoadState.value = SharedLinkLoadState.Loading

                    // Creation uses the toggle values captured before the fetch, so toggles
                    // changed meanwhile are not sent.
                    prepareSharingLinkObservableUseCase.execute(
                        cameraId,
                        archiveValue,
                        audioValue
                    )
                        .subscribeOn(rxSchedulers.io)
                        .observeOn(rxSchedulers.ui)
                        .subscribe({
                            setNewValueSharedLink(it)
                        },
                            {
                                // This reports the outer not-found throwable, so its message, not
                                // the creation error's, becomes the Error text.
                                pushError(throwable)
                            }
                        )
                } else {
                    pushError(throwable)
                }
            })
            .also { disposables.add(it) }
    }

    /**
     * Unlike update, this flow shows Loading while it runs and treats its success value as a fresh
     * link, so the UI shows Ready again afterwards.
     */
    fun deleteSharedLinkObservable(cameraId: String) {

        deleteSharingLinkCompletableUseCase.execute(
            cameraId,
            archive.get() ?: false,
            audio.get() ?: false
        )
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .doOnSubscribe {
                _sharedLinkLoadState.value = SharedLinkLoadState.Loading
            }
            .subscribe({
                setNewValueSharedLink(it)
            }, {
                pushError(it)
            })
            .also { disposables.add(it) }
    }

    /**
     * A success changes neither the load state nor the url. Only a failure is surfaced, through
     * pushError.
     */
    fun updatePreferencesObservable(cameraId: String) {
        updateSharingLinkObservableUseCase.execute(
            cameraId,
            archive.get() ?: true,
            audio.get() ?: true
        )
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .subscribe({
            }, {
                pushError(it)
            })
            .also { disposables.add(it) }
    }

    /**
     * The flag goes to the URL repository. The click handler asks for the form with protocol, and
     * the stored url asks for the form without it.
     */
    private fun getSharingLink(withProtocol: Boolean): String {
        return if (_sharedLinkLoadState.value is SharedLinkLoadState.Ready) {
            val token = (_sharedLinkLoadState.value as SharedLinkLoadState.Ready).link.token
            sharingLinkUrlRepository.getUrl(token, withProtocol)
        } else {
            ""
        }
    }

    @VisibleForTesting
    internal fun pushError(throwable: Throwable) {
        // A throwable without a message leaves the load state unchanged. It is still logged below.
        throwable.message?.let {
            _sharedLinkLoadState.value = SharedLinkLoadState.Error(it)
        }
        Timber.e(throwable)
    }


    override fun onCleared() {
        super.onCleared()
        // After dispose, a CompositeDisposable disposes anything added to it at once, so calls
        // made after clearing get no results.
        disposables.dispose()
    }

    @VisibleForTesting
    internal fun setNewValueSharedLink(link: CameraSharedLink) {
        // Ready must be set before the url is computed at the end, since getSharingLink returns ""
        // for any other state.
        _sharedLinkLoadState.value = SharedLinkLoadState.Ready(
            link = link
        )
        archive.set(link.archive)
        audio.set(link.audio)
        _url.value = getSharingLink(false)
    }

    /**
     * DEFAULT is the initial value of state. Both values feed getHeaderTitle.
     */
    enum class State {
        DEFAULT,
        SETTINGS
    }

    sealed class SharedLinkLoadState {

        object Prepare : SharedLinkLoadState()

        data class Ready(
            val link: CameraSharedLink
        ) : SharedLinkLoadState()

        object Loading : SharedLinkLoadState()

        data class Error(
            val string: String
        ) : SharedLinkLoadState()
    }

}

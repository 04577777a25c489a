/*
 * Drives the screen that turns this device into a camera phone and produces a link for sharing it.
 * uploadSharingLink starts a three-step Rx chain: device registration, then default stream
 * creation, then shared link creation. Each step runs on the io scheduler, is observed on the ui
 * scheduler, and starts the next step from its success callback. The stream's cameraId is kept so
 * updateSharingLink can be rerun later with the archive and audio toggles. Results reach the view
 * through sharingLink and isSharedLinkLoading, and every subscription is held in disposables until
 * onCleared.
 */
package io.evsavan.videos.presentation.features.auth.sharing.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPrototypeUseCase
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigator
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamCreationRequest
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class AuthSharingViewModel(
    private val sharingTextResourcesProvider: SharingTextResourcesProvider,
    private val authSharingNavigator: AuthSharingNavigator,
    private val sharingLinkNavigator: SharingLinkNavigator,
    private val sharingLinkUrlRepository: SharingLinkUrlRepository,
    private val createSharedLinkPrototypeUseCase: CreateSharedLinkPrototypeUseCase,
    private val createStreamUseCase: CreateStreamUseCase,
    private val registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
    private val sharedPreferences: Preferences,
    private val rxSchedulers: RxSchedulers,
    private val disposables: CompositeDisposable
) : ViewModel() {

    val sharingLink = MutableLiveData<String>()
    /**
     * Starts as true so the view shows loading before uploadSharingLink has produced anything.
     * Only the error callbacks and the doFinally of updateSharingLink set it back to false.
     */
    val isSharedLinkLoading = MutableLiveData<Boolean>().apply { value = true }

    /**
     * Null until createStream succeeds; while it is null, updateSharingLink does nothing.
     */
    private var cameraId: String? = null

    /**
     * Read by updateSharingLink and getHeaderSubTitle. A null value counts as true in the former
     * and as false in the latter.
     */
    var archive = ObservableField<Boolean>(true)
    var audio = ObservableField<Boolean>(true)

    override fun onCleared() {
        // Disposes any registration, stream or link chain still running, so its callbacks cannot
        // write to the LiveData after the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    fun handleLinkClick() {
        // Does nothing until a link has been posted.
        sharingLink.value?.let {
            sharingLinkNavigator.showSharedCameraScreen(it)
        }
    }

    fun uploadSharingLink() {
        // Errors are logged and clear isSharedLinkLoading. On failure the chain stops.
        val disposable = registerDeviceAsCameraPhoneUseCase.execute()
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .subscribe(
                {
                    createStream()
                },
                {
                    Timber.e(it)
                    isSharedLinkLoading.value = false
                }
            )
        disposables.add(disposable)
    }

    fun openCameraPhone() {
        authSharingNavigator.openCameraPhone()
    }

    fun updateSharingLink() {
        cameraId?.let {
            val isArchiveChecked = archive.get() ?: true
            val isAudioChecked = audio.get() ?: true
            val disposable = createSharedLinkPrototypeUseCase.execute(
                it,
                isArchiveChecked,
                isAudioChecked
            )
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.ui)
                .doOnSubscribe {
                    // Set again here so that a rerun after a toggle change shows loading once
                    // more. doFinally clears it on success, on error and on disposal.
                    isSharedLinkLoading.postValue(true)
                }
                .doFinally {
                    isSharedLinkLoading.postValue(false)
                }
                .subscribe(
                    { sharedLink ->
                        pushSharedLink(sharedLink)
                    },
                    {
                        // Unlike the earlier steps, this error is only logged; the loading flag is
                        // reset by doFinally.
                        Timber.e(it)
                    }
                )
            disposables.add(disposable)
        }
    }

    fun getHeaderSubTitle(): String {
        // Here an unset toggle reads as false, whereas updateSharingLink treats it as true.
        val isArchiveChecked = archive.get() ?: false
        val isAudioChecked = audio.get() ?: false
        return sharingTextResourcesProvider.getHeaderSubtitleText(isArchiveChecked, isAudioChecked)
    }

    private fun createStream() {
        val disposable = createStreamUseCase.execute(
            StreamCreationRequest.createDefault()
        )
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .subscribe(
                { stream ->
                    cameraId = stream.cameraId
                    // Chains into link creation with the toggles' values as they stand at this
                    // moment.
                    updateSharingLink()
                },
                {
                    Timber.e(it)
                    isSharedLinkLoading.value = false
                }
            )
        disposables.add(disposable)
    }

    private fun pushSharedLink(cameraSharedLink: CameraSharedLink) {
        // The token from the created link is turned into a URL with getUrl(token, false). That URL
        // is the value handleLinkClick later navigates with.
        val sharedLink = createSharedLink(cameraSharedLink.token)
        sharingLink.postValue(sharedLink)
    }

    private fun createSharedLink(token: String): String {
        return sharingLinkUrlRepository.getUrl(
            token,
            false
        )
    }
}

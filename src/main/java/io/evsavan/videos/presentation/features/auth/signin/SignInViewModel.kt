/*
 * Holds the sign-in screen state and sends its device-registration and server-discovery calls,
 * exposing results to the view through LiveData fields. Construction builds a registration request
 * with a device id persisted in preferences. registrateDevice and getAvailableServerListByPhone
 * run network calls whose subscriptions live in one CompositeDisposable, which is disposed when
 * the ViewModel is cleared. setBaseUrl should run before registration, because the chosen URL is
 * kept in currentApi and quoted in every registration error message. Progress, error, token and
 * server-list fields are the outputs the view observes.
 */
package io.evsavan.videos.presentation.features.auth.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.account.AccountService
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationRequest
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken
import io.evsavan.videos.data.api.discover.DiscoverApi
import io.evsavan.videos.data.api.discover.model.response.ApiDiscoveryResponse
import io.evsavan.videos.data.network.HostSelectionInterceptor
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData
import io.evsavan.videos.presentation.common.rx.ViewTransformers
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.auth.PhoneNumberEnteredEvent
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber

class SignInViewModel @Inject constructor(private val accountService: AccountService,
                                          @Named("discover") private val retrofitBuilder: Retrofit,
                                          private val hostSelectionInterceptor: HostSelectionInterceptor,
                                          private val sharedPreferenceModel: Preferences,
) : ViewModel() {

    private val DEVICE_NAME = "android_device"

    /**
     * Built from the Retrofit instance qualified as "discover", so discovery calls go through that
     * instance's configuration.
     */
    private var discoverApi: DiscoverApi = retrofitBuilder.create(DiscoverApi::class.java)

    /**
     * Collects every subscription this class makes, so onCleared can cancel all pending calls at
     * once.
     */
    private val compositeDisposable = CompositeDisposable()

    val progress = MutableLiveData<Boolean>()
    val error = SingleEventLiveData<String>()
    val isPhoneRegistered = SingleEventLiveData<Boolean>()
    val registrationRequest = MutableLiveData<DeviceRegistrationRequest>()
    val token = SingleEventLiveData<DeviceRegistrationToken>()

    /**
     * Last base URL set through setBaseUrl; it stays null until that method runs, and the error
     * messages then print "null".
     */
    private val currentApi = MutableLiveData<String>()

    val availableServers = SingleEventLiveData<ApiDiscoveryResponse>()

    init {
        // The id read here is written straight back under the same key, so a freshly generated
        // UUID is stored and a later read of "saved_device_id" can find it.
        registrationRequest.value = DeviceRegistrationRequest().apply {
            val deviceId = getDeviceIdFromSharedPreferences()
            sharedPreferenceModel.saveString("saved_device_id", deviceId)
            this.setDeviceId(deviceId)
            this.setDeviceName(DEVICE_NAME)
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * A null request returns without doing anything; otherwise progress goes true on subscribe and
     * false on success or error, and failures are routed to handleError.
     */
    fun registrateDevice(registrationRequest: DeviceRegistrationRequest?) {
        if (registrationRequest == null) return
        compositeDisposable.add(accountService
                .registrateDevice(registrationRequest)
                .doOnSubscribe { progress.value = true }
                .doFinally { progress.value = false }
                .subscribe({ token ->

                    this@SignInViewModel.token.value = token

                    // The token is set first, so it is already in place when observers of
                    // isPhoneRegistered react to this true value.
                    isPhoneRegistered.value = true
                    Timber.d("Get token")
                }) { throwable: Throwable ->
                    handleError(throwable)
                }
        )
    }

    /**
     * A new random UUID is built on every call and passed as the fallback for a missing key.
     */
    private fun getDeviceIdFromSharedPreferences(): String =
            sharedPreferenceModel.getString("saved_device_id", UUID.randomUUID().toString())

    /**
     * Picks an error tag by failure type: HTTP 409 gives "[E409]", any other HTTP code gives
     * "[ED]", and a non-HTTP throwable such as a network failure gives "[EE]". Each message adds
     * the current API URL and the throwable's message.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is HttpException) {
            when (throwable.code()) {
                409 -> error.value = "[E409] Can't connect to API url ${currentApi.value} ${throwable.message}"
                else -> error.value = "[ED] Can't connect to API url ${currentApi.value} ${throwable.message}"
            }
        } else {
            error.value = "[EE] Can't connect to API url ${currentApi.value} ${throwable.message}"
        }
    }

    fun setBaseUrl(url: String, shouldSetDefaultUrl: Boolean) {
        var baseUrl = url
        // With the flag set, the url argument is ignored and the fixed default URL is used.
        if (shouldSetDefaultUrl) {
            baseUrl = "https://cloud.example/public/api/v1/"
        }
        hostSelectionInterceptor.setInterceptor(baseUrl)
        // currentApi must be set before saving, because saveEnteredDataInPreferences reads it
        // rather than taking a parameter.
        currentApi.value = baseUrl
        saveEnteredDataInPreferences()
    }

    fun setDefaultBaseUrl() {
        // "debug" never takes effect, because passing true makes setBaseUrl replace it with the
        // default URL.
        setBaseUrl("debug", true)
    }

    /**
     * Stores the URL twice: once as the last URL used and once added to a collection of all URLs
     * entered.
     */
    private fun saveEnteredDataInPreferences() {
        sharedPreferenceModel.saveString("saved_api_url", currentApi.value)
        sharedPreferenceModel.addStringSetElement("saved_api_urls_set", currentApi.value)
    }

    /**
     * Each call starts a new request and returns the same availableServers object, so the view can
     * observe it once and receive every later result.
     */
    fun getAvailableServerListByPhone(phoneNumber: String): LiveData<ApiDiscoveryResponse> {
        compositeDisposable.add(discoverApi.getAvailableServers(phoneNumber)
            .compose(ViewTransformers.schedule())
            .doOnComplete { onPhoneNumberEntered(phoneNumber) }
            .subscribe({ res: ApiDiscoveryResponse ->
                availableServers.postValue(res)
            }) { err: Throwable ->
                err.printStackTrace()
                // Unlike registration errors, discovery failures put only the throwable's message
                // into error, with no tag or URL.
                error.value = err.message
            }
        )
        return availableServers
    }

    private fun onPhoneNumberEntered(phoneNumber: String) {
        // Runs only after the discovery call completes, so no event is logged when the call fails.
        ZalravioAnalytics.getInstance().logEvent(PhoneNumberEnteredEvent(false, null, phoneNumber))
    }

}

/*
 * Backs the server selection screen. It builds one device registration request whose device id is
 * kept in preferences, and sends it through AccountService as an Rx stream. Progress, error text
 * and the received token are exposed through LiveData. setBaseUrl stores the chosen API address in
 * currentApi, and error messages append that value. If setBaseUrl was never called, the
 * concatenation shows "null". Every subscription goes into compositeDisposable, which onCleared
 * disposes.
 */
package io.evsavan.videos.presentation.features.auth.serverselection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.data.api.auth.AuthRepository;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationRequest;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken;
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData;
import io.reactivex.disposables.CompositeDisposable;

import java.util.UUID;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

public class ServerSelectionViewModel extends ViewModel {
    /**
     * Holds each registration subscription so that onCleared can cancel all of them at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final String DEVICE_NAME = "android_device";
    private final AccountService accountService;
    private final AuthRepository authService;
    private final AccountHolder authHolder;

    private final Preferences sharedPreferenceModel;

    private final MutableLiveData<Boolean> progress = new MutableLiveData<>();
    private final SingleEventLiveData<String> error = new SingleEventLiveData<>();
    private final SingleEventLiveData<DeviceRegistrationToken> token = new SingleEventLiveData<>();
    private final MutableLiveData<DeviceRegistrationRequest> registrationRequest = new MutableLiveData<>();

    private final MutableLiveData<String> currentApi = new MutableLiveData<>();

    @Inject
    public ServerSelectionViewModel(AccountService accountService, AuthRepository authService,
                                    AccountHolder authHolder, Preferences sharedPreferenceModel) {
        this.accountService = accountService;
        this.authService = authService;
        this.authHolder = authHolder;
        this.sharedPreferenceModel = sharedPreferenceModel;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here stops pending requests from setting LiveData values after the ViewModel
        // is gone.
        compositeDisposable.dispose();
    }

    public MutableLiveData<DeviceRegistrationRequest> getRegistrationRequest() {
        // Only the first call builds the request. Later calls return the same LiveData with the
        // stored object, so the phone number set by registrateDevice(String) is kept.
        if (registrationRequest.getValue() == null) {
            DeviceRegistrationRequest deviceRegistration = new DeviceRegistrationRequest();
            String deviceIdFromSharedPreferences = getDeviceIdFromSharedPreferences();
            // Writes the id back, so a newly generated UUID is reused on later runs. An id that
            // was already stored is rewritten with the same value.
            sharedPreferenceModel.saveString("saved_device_id", deviceIdFromSharedPreferences);
            deviceRegistration.setDeviceId(deviceIdFromSharedPreferences);
            deviceRegistration.setDeviceName(DEVICE_NAME);
            registrationRequest.setValue(deviceRegistration);
        }
        return registrationRequest;
    }

    public void registrateDevice(DeviceRegistrationRequest deviceRegistrationRequest) {
        // doOnSubscribe raises progress when the request starts. doFinally lowers it after
        // success, error or disposal. Because setValue is used, these callbacks must run on the
        // main thread.
        compositeDisposable.add(accountService.registrateDevice(deviceRegistrationRequest)
                .doOnSubscribe(disposable -> progress.setValue(true))
                .doFinally(() -> progress.setValue(false))
                .subscribe(deviceRegistrationResponse -> {
                    token.setValue(deviceRegistrationResponse);
                    Timber.d("Get token");
                }, this::handleError));
    }

    public void registrateDevice(String fullNumber) {
        // The value is never null here, because getRegistrationRequest fills it on first use. The
        // same object is changed in place and then set again so that observers are notified.
        DeviceRegistrationRequest deviceRegistrationRequest = getRegistrationRequest().getValue();
        deviceRegistrationRequest.setPhoneNumber(fullNumber);
        registrationRequest.setValue(deviceRegistrationRequest);
        registrateDevice(deviceRegistrationRequest);
    }

    // Reuses the stored device id, or generates a new random one if none was saved yet.
    private String getDeviceIdFromSharedPreferences() {
        String deviceId = sharedPreferenceModel.getString("saved_device_id", null);
        return deviceId == null ? UUID.randomUUID().toString() : sharedPreferenceModel.getString("saved_device_id", null);
    }

    private void handleError(Throwable throwable) {
        // HTTP 409 gets a "(409)" suffix. Other HTTP codes share one message, and non-HTTP
        // failures such as network errors get a third wording.
        if (throwable instanceof HttpException) {
            if (((HttpException) throwable).code() != 409) {
                error.setValue("Can't connect to API url: " + currentApi.getValue());
            } else {
                error.setValue("Can't connect to API url:" + currentApi.getValue() + " (409)");
            }
        } else {
            error.setValue("Sorry, Can't connect to API url" + currentApi.getValue());
        }
    }

    public LiveData<Boolean> getProgress() {
        return progress;
    }

    public MutableLiveData<String> getError() {
        return error;
    }

    public SingleEventLiveData<DeviceRegistrationToken> getToken() {
        return token;
    }

    public void setBaseUrl(String url, boolean defaultRadioChecked) {
        // When the default option is checked, the url argument is ignored and the fixed default
        // address is stored instead.
        String value = defaultRadioChecked ? "https://cloud.vendor.example/public/api/v1/" : url;
        currentApi.setValue(value);
        saveEnteredDataInPreferences();
    }

    public void saveEnteredDataInPreferences() {
        // Saves the value as the current API url and also adds it to the stored collection under
        // "saved_api_urls_set".
        sharedPreferenceModel.saveString("saved_api_url", currentApi.getValue());
        sharedPreferenceModel.addStringSetElement("saved_api_urls_set", currentApi.getValue());
    }
}

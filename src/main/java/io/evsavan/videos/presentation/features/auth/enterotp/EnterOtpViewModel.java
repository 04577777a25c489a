/*
 * Drives the OTP confirmation screen: it parses the typed code, sends it through AccountService to
 * confirm registration, and reports progress, success and errors through LiveData that the view
 * observes. It can also re-request a code and load cameras into a shared CameraSetState. All Rx
 * subscriptions are gathered in one CompositeDisposable that onCleared disposes. Every failure
 * path funnels into handleError, which maps HTTP status codes to an OTP-specific error or a
 * general message. Confirmation, failure and resend also log analytics events built from the saved
 * API URL and username.
 */
package io.evsavan.videos.presentation.features.auth.enterotp;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.data.api.devices.model.ConfirmRegistrationRequest;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationRequest;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData;
import io.evsavan.videos.presentation.common.rx.ViewTransformers;
import io.evsavan.videos.presentation.features.auth.enterotp.resources.EnterOtpError;
import io.evsavan.videos.presentation.utils.ErrorUtils;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;
import io.evsavan.videos.presentation.utils.analytics.events.auth.AuthFailedEvent;
import io.evsavan.videos.presentation.utils.analytics.events.auth.AuthSuccessedEvent;
import io.evsavan.videos.presentation.utils.analytics.events.auth.ResentOtpCodeEvent;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

public class EnterOtpViewModel extends ViewModel {

    private final AccountService authModel;
    /**
     * One request object is kept for the ViewModel's lifetime; confirmRegistration overwrites its
     * code before each call rather than building a new one.
     */
    private final ConfirmRegistrationRequest confirmRequest = new ConfirmRegistrationRequest();

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Exposed as mutable so the view can write the typed code into it; nothing in this class reads
     * it.
     */
    private final MutableLiveData<String> codeString = new MutableLiveData<>();

    private final Preferences sharedPreferenceModel;
    private final GetCameraListUseCase getCameraListUseCase;
    private final CameraSetState cameraSetState;


    private final SingleEventLiveData<Boolean> progress = new SingleEventLiveData<>();
    private final SingleEventLiveData<String> error = new SingleEventLiveData<>();
    private final SingleEventLiveData<EnterOtpError> otpError = new SingleEventLiveData<>();
    private final SingleEventLiveData<String> success = new SingleEventLiveData<>();

    @Inject
    public EnterOtpViewModel(AccountService authModel, Preferences sharedPreferenceModel, CameraSetState cameraSetState, GetCameraListUseCase getCameraListUseCase) {
        this.authModel = authModel;
        this.sharedPreferenceModel = sharedPreferenceModel;
        this.cameraSetState = cameraSetState;
        this.getCameraListUseCase = getCameraListUseCase;
    }

    public LiveData<Boolean> getProgress() {
        return progress;
    }

    public LiveData<String> getSuccess() {
        return success;
    }

    public LiveData<String> getError() {
        return error;
    }

    public LiveData<EnterOtpError> getOtpError() {
        return otpError;
    }

    public MutableLiveData<String> getCodeString() {
        return codeString;
    }

    public CameraSetState getCameraSetState() {
        return cameraSetState;
    }

    public void loadCameras() {
        // Each camera batch emitted by the use case is appended to cameraSetState; errors go
        // through the same handleError mapping as the auth calls.
        compositeDisposable.add(getCameraListUseCase.execute(false, 0, 100)
                .subscribe(
                        cameraSetState::addCameras,
                        e -> this.handleError(e)
                ));
    }

    public void confirmRegistration(int otpCode) {
        confirmRequest.setCode(otpCode);

        // progress is posted true on subscribe and false in doFinally, so it resets on success,
        // error or disposal; the analytics success event fires on completion, separately from the
        // onNext that posts the success message.
        compositeDisposable.add(authModel.confirmRegistration(confirmRequest)
                .compose(ViewTransformers.dispose(compositeDisposable))
                .doOnSubscribe(disposable -> progress.postValue(true))
                .doFinally(() -> progress.postValue(false))
                .doOnComplete(this::onSuccessfulAuth)
                .subscribe(
                        tokenSet -> {
                            success.postValue("Confirm success");
                            Timber.d("Confirm success with data: %s", tokenSet.toString());
                        },
                        e -> this.handleError(e)
                )
        );
    }

    private void handleError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = ((HttpException) throwable);
            // 400 means the code was rejected, so an auth failure is logged and the wrong-code
            // error shown; 409 gets a fixed message; any other status, and any non-HTTP throwable,
            // falls back to ErrorUtils' message.
            switch (httpException.code()) {
                case 400:
                    onFailedAuth();
                    otpError.setValue(EnterOtpError.ERROR_WRONG_CODE);
                    break;
                case 409:
                    error.setValue("Registration token is not found");
                    break;
                default:
                    error.setValue(ErrorUtils.getMessage(throwable).toString());
                    break;
            }
        } else {
            error.setValue(ErrorUtils.getMessage(throwable).toString());
        }
    }

    public void resendOtpCode(DeviceRegistrationRequest registrationRequest) {
        compositeDisposable.add(
                authModel.registrateDevice(registrationRequest)
                        .doOnSubscribe(disposable -> progress.setValue(true))
                        .doOnComplete(this::onResendCodeRequest)
                        .doFinally(() -> progress.setValue(false))
                        .subscribe(token -> Timber.d("Get token"), this::handleError)
        );
    }

    private void onSuccessfulAuth() {
        // The three analytics helpers differ only in event type; each reads the saved API URL and
        // username, defaulting to a fixed URL and an empty name, and passes false as the first
        // argument.
        ZalravioAnalytics.getInstance().logEvent(
                new AuthSuccessedEvent(false,
                        sharedPreferenceModel.getString("saved_api_url", "https://api.service.example/public/api/v1/"),
                        sharedPreferenceModel.getString("saved_username", ""))
        );
    }

    private void onResendCodeRequest() {
        ZalravioAnalytics.getInstance().logEvent(
                new ResentOtpCodeEvent(false,
                        sharedPreferenceModel.getString("saved_api_url", "https://api.service.example/public/api/v1/"),
                        sharedPreferenceModel.getString("saved_username", ""))
        );
    }

    private void onFailedAuth() {
        ZalravioAnalytics.getInstance().logEvent(
                new AuthFailedEvent(false,
                        sharedPreferenceModel.getString("saved_api_url", "https://api.service.example/public/api/v1/"),
                        sharedPreferenceModel.getString("saved_username", ""))
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here cancels any in-flight confirm, resend or camera load once the ViewModel
        // is cleared.
        compositeDisposable.dispose();
    }

    public void onConfirmButtonClicked(String otp) {
        // TextUtils.isEmpty is true for both null and "", so either shows the empty-code error
        // without a network call.
        if (TextUtils.isEmpty(otp)) {
            otpError.setValue(EnterOtpError.ERROR_EMPTY_OTP);
        } else {
            try {
                // Leading zeros are lost in parsing, e.g. "0123" is sent as 123; text that is not
                // an integer, such as "12a4", only prints a stack trace and emits nothing to the
                // view.
                int code = Integer.parseInt(otp);
                confirmRegistration(code);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Implements AccountService by calling DevicesApi and CustomersApi and recording the results in
 * AccountHolder. Each network method first asks Repository for a connection and errors at once if
 * there is none. Registration responses are saved into AccountHolder inside flatMap before being
 * re-emitted, so subscribers see the holder already updated. Confirmed and guest registrations
 * then send the locale once the stream completes.
 */
package io.evsavan.videos.data.account;

import io.evsavan.videos.data.ContextUtils;
import io.evsavan.videos.data.Repository;
import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.customers.CustomersApi;
import io.evsavan.videos.data.api.customers.model.EditProfile;
import io.evsavan.videos.data.api.devices.DevicesApi;
import io.evsavan.videos.data.api.devices.model.ConfirmRegistrationRequest;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationRequest;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken;
import io.evsavan.videos.data.api.devices.model.GuestDeviceRegistrationRequest;
import io.evsavan.videos.presentation.common.rx.ViewTransformers;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;
import io.evsavan.videos.presentation.utils.analytics.events.auth.SignOutConfirmedEvent;
import io.evsavan.videos.presentation.utils.analytics.events.customer.SendCustomerFailureEvent;
import io.evsavan.videos.presentation.utils.analytics.events.customer.SendCustomerSuccessEvent;
import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;

import timber.log.Timber;

public class AccountServiceImpl implements AccountService {

    private final AccountHolder authHolder;

    private final Repository repository;

    private final DevicesApi devicesApi;

    private final CustomersApi customersApi;

    private final ContextUtils contextUtils;

    @Inject
    public AccountServiceImpl(AccountHolder authHolder, Repository repository, DevicesApi devicesApi, CustomersApi customersApi, ContextUtils contextUtils) {
        this.authHolder = authHolder;
        this.repository = repository;
        this.devicesApi = devicesApi;
        this.customersApi = customersApi;
        this.contextUtils = contextUtils;
    }

    @Override
    public Observable<DeviceRegistrationToken> registrateDevice(DeviceRegistrationRequest regDeviceRequest) {
        // Fails fast offline: the returned Observable errors with a plain Throwable, and
        // devicesApi is never called.
        if (!repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        return devicesApi.registrateDevice(regDeviceRequest)
                .flatMap(token -> {
                    authHolder.setDeviceToken(token);
                    authHolder.setUsername(regDeviceRequest.getPhoneNumber());
                    authHolder.setDeviceId(regDeviceRequest.getDeviceId());
                    return Observable.just(token);
                }).compose(ViewTransformers.schedule());
    }

    @Override
    public Observable<TokenSet> confirmRegistration(ConfirmRegistrationRequest confirmRequest) {
        if (!repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        if (authHolder.getDeviceToken() == null) {
            return Observable.error(new Throwable("No device token"));
        }

        // confirmRequest is changed in place: the stored device token string is copied into it and
        // is also passed as the separate token argument of the API call.
        confirmRequest.setDeviceToken(authHolder.getDeviceToken().getToken());


        return devicesApi.confirmRegistration(authHolder.getDeviceToken().getToken(), confirmRequest)
                .flatMap(tokenSet -> {
                    // Passing true sets the analytics user ID from the token set on confirmation.
                    authHolder.setTokenSet(tokenSet, true);
                    return Observable.just(tokenSet);
                })
                .doOnComplete(this::sendCustomerLocale)
                .compose(ViewTransformers.schedule());
    }

    @Override
    public Completable logout() {
        if (!repository.isConnected()) {
            return Completable.error(new Throwable("Network Not Available"));
        }

        // The sign-out event is logged as soon as this runs online, even if the returned
        // Completable is never subscribed.
        ZalravioAnalytics.getInstance().logEvent(new SignOutConfirmedEvent());

        // fromAction defers clearing the holder until subscribe.
        return Completable.fromAction(authHolder::logout);
    }

    @Override
    public void setDefaultBaseUrl() {
        authHolder.setDefaultBaseUrl();
    }


    @Override
    public void sendCustomerLocale() {
        // Subscribes by itself, so errors never reach the caller. Sends the locale with the
        // profile's first field null and reports success or failure to analytics and the log.
        String locale = getLocaleString();
        EditProfile profile = new EditProfile(null, locale);
        customersApi.editProfile(profile)
                .doOnError(
                        throwable -> ZalravioAnalytics.getInstance().logEvent(new SendCustomerFailureEvent())
                )
                .doOnComplete(() -> ZalravioAnalytics.getInstance().logEvent(new SendCustomerSuccessEvent(locale)))
                .compose(ViewTransformers.scheduleCompletable())
                .subscribe(
                        () -> Timber.d("Customer locale (%s) successful send on API", locale),
                        it -> Timber.e("Error: Customer locale NOT send on API")
                );
    }

    @Override
    public Observable<TokenSet> registrateGuestDevice(GuestDeviceRegistrationRequest registrationRequest) {
        if (!repository.isConnected()) {
            return Observable.error(new Throwable("Network Not Available"));
        }

        return devicesApi.registrateGuestDevice(registrationRequest)
                .flatMap(tokenSet -> {
                    // Stores an empty username and the token set without the analytics ID. It then
                    // builds the device token from the request's own token with 0 as the second
                    // argument, since the response carries only a TokenSet.
                    authHolder.setUsername("");
                    authHolder.setTokenSet(tokenSet, false);
                    authHolder.setDeviceToken(new DeviceRegistrationToken(registrationRequest.getDeviceToken(), 0));
                    authHolder.setDeviceId(registrationRequest.getDeviceId());
                    return Observable.just(tokenSet);
                })
                .doOnComplete(this::sendCustomerLocale)
        .compose(ViewTransformers.schedule());
    }

    /**
     * Locale.toString joins language and country with an underscore, for example en_US.
     */
    private String getLocaleString(){
        return contextUtils.getLocale().toString();
    }

}

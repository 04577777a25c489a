/*
 * Account operations the app calls: device registration and its confirmation, guest registration,
 * logout, resetting the API base URL and sending the customer locale. The Observable methods emit
 * the server's token objects, and logout completes without a value.
 */
package io.evsavan.videos.data.account;

import io.evsavan.videos.data.account.model.TokenSet;
import io.evsavan.videos.data.api.devices.model.ConfirmRegistrationRequest;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationRequest;
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken;
import io.evsavan.videos.data.api.devices.model.GuestDeviceRegistrationRequest;
import io.reactivex.Completable;
import io.reactivex.Observable;

public interface AccountService {

    Observable<DeviceRegistrationToken> registrateDevice(DeviceRegistrationRequest regRequest);

    Observable<TokenSet> confirmRegistration(ConfirmRegistrationRequest confirmRequest);

    Completable logout();

    void setDefaultBaseUrl();

    Observable<TokenSet> registrateGuestDevice(GuestDeviceRegistrationRequest registrationRequest);

    void sendCustomerLocale();
}

/*
 * Registers this device for push messages by asking Firebase Instance ID for the current token,
 * which arrives asynchronously. On success it sends that token to
 * PushNotificationRepository.subscribeDevice, and unSubscribeDevice calls the repository's
 * matching unsubscribe request. Both server calls go into a CompositeDisposable that onCleared
 * disposes.
 */
package io.evsavan.videos.presentation.features.services;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.evsavan.videos.data.api.pushnotification.PushNotificationRepository;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

@Deprecated
public class NotificationViewModel extends ViewModel {

    private final PushNotificationRepository pushNotificationRepository;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    public NotificationViewModel(PushNotificationRepository pushNotificationRepository) {
        this.pushNotificationRepository = pushNotificationRepository;
    }

    public void subscribeToPushMessaging() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed token fetch is logged with its exception, nothing is sent to
                        // the server, and no retry is made.
                        if (!task.isSuccessful()) {
                            Timber.tag(CloudMessagingService.TAG).w(task.getException(), "getInstanceId failed");
                            return;
                        }

                        // This is reached only after a successful task. The token itself is never
                        // logged, only a fixed message.
                        String token = task.getResult().getToken();
                        String msg = "FCMToken received";
                        Timber.tag(CloudMessagingService.TAG).d(msg);
                        subscribeWithFCMToken(token);
                    }
                });
    }

    private void subscribeWithFCMToken(String token) {
        // Errors go to printStackTrace, not to Timber. Keeping the disposable lets onCleared
        // cancel a request still in flight.
        compositeDisposable.add(pushNotificationRepository.subscribeDevice(token).subscribe(
                () -> Timber.tag(CloudMessagingService.TAG).d("Subscribe device on server success"),
                Throwable::printStackTrace));
    }

    public void unSubscribeDevice() {
        compositeDisposable.add(pushNotificationRepository.unSubscribeDevice().subscribe(
                () -> Timber.tag(CloudMessagingService.TAG).d("unSubscribe device on server success"),
                Throwable::printStackTrace));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Once disposed, the container disposes anything added later at once, so a token that
        // arrives after this point starts no server call.
        compositeDisposable.dispose();
    }
}

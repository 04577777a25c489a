package io.evsavan.videos.presentation.features.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.application.ZalravioApplication;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.services.di.DaggerNotificationComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives FCM messages and, for each one, resolves an Intent from the data payload. It then posts
 * a notification that opens that Intent, unless the message came from this device.
 */
public class CloudMessagingService extends FirebaseMessagingService {

    public static final String KEY_CAMERA_ID = "CameraId";
    public static final String KEY_DEVICE_ID = "DeviceId";

    public static final String TAG = "CloudMessagingService";

    @Inject public CompositeDisposable compositeDisposable;

    @Inject public RxSchedulers rxSchedulers;

    @Inject public NotificationNavigator notificationNavigator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs right after super.onCreate() because onMessageReceived and onDestroy use
        // the injected fields. Without it, compositeDisposable would still be null.
        initDagger();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any intent lookup still running, so no notification is posted after
        // the service is destroyed.
        compositeDisposable.dispose();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Timber.tag(TAG).d(("From: %s"), remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Timber.tag(TAG).d(("Message data payload: %s"), remoteMessage.getData());
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Timber.tag(TAG).d(("Message Notification Body: %s"),
                    remoteMessage.getNotification().getBody());
        }

        // This runs for every message, with or without a data payload. The lookup runs on the io
        // scheduler and the result is handled on the main thread. Errors go to Crashlytics rather
        // than being thrown.
        compositeDisposable.add(notificationNavigator
                .getIntentByNotificationData(remoteMessage.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> openActivityByNotification(remoteMessage, intent),
                        throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)));
    }

    /**
     * Called when a new token for the default Firebase project is generated.
     *
     * @param token The token used for sending messages to this application instance.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        Timber.tag(TAG).d("Refreshed token received");
        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Timber.tag(TAG).d("Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageTitle FCM message title received.
     * @param messageBody  FCM message body received.
     */
    private void sendNotification(@Nullable String messageTitle, String messageBody,
            Intent intentOnPushClick) {
        // Falls back to a fixed title when the push carries none.
        if (messageTitle == null) {
            messageTitle = "Zalravio app";
        }

        // The request code is always 50. Two pushes whose Intents match under Intent.filterEquals
        // therefore map to the same PendingIntent, which FLAG_ONE_SHOT lets fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 50,
                intentOnPushClick, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setColor(ContextCompat.getColor(this, R.color.color_accent))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance. Calling
            // this for every notification therefore keeps any changes the user made.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "General notification",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // The notification id is always 0, so each new notification replaces the previous one
        // rather than stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void initDagger() {
        DaggerNotificationComponent.builder()
                .appComponent(ZalravioApplication.getApplicationComponent(this))
                .build()
                .inject(this);
    }

    private boolean isNotificationShownPossible(RemoteMessage remoteMessage) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String currentDeviceId = sharedPreferences.getString("saved_device_id", "");

        // Notifications caused by this device itself are not shown.
        String notificationDeviceId = remoteMessage.getData().get(KEY_DEVICE_ID);
        // A message without a DeviceId is always shown. One whose DeviceId equals the
        // saved_device_id preference is suppressed.
        return notificationDeviceId == null || !notificationDeviceId.equals(
                currentDeviceId);
    }

    private void openActivityByNotification(RemoteMessage remoteMessage, Intent intentOnPushClick) {
        RemoteMessage.Notification notificationData = remoteMessage.getNotification();
        boolean isNotificationShownPossible = isNotificationShownPossible(remoteMessage);
        if (isNotificationShownPossible) {
            sendNotification(notificationData.getTitle(), notificationData.getBody(),
                    intentOnPushClick);
        }
    }
}

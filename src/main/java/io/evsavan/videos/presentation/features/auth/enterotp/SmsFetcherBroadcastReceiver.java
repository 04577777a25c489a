/*
 * Handles SmsRetriever broadcasts. It ignores other actions, missing extras, non-success statuses
 * and absent messages, then takes the first run of 4 to 8 digits from the SMS text and gives it to
 * the static listener.
 */
package io.evsavan.videos.presentation.features.auth.enterotp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the verification SMS that SmsRetriever hands over and passes its code to the one
 * listener set at a time.
 */
public class SmsFetcherBroadcastReceiver extends BroadcastReceiver {

    /**
     * find() takes the first run of at least four digits and caps it at eight. For example, "Code
     * 123456789" yields "12345678" and "PIN 123, code 4567" yields "4567".
     */
    private static final Pattern OTP_CODE = Pattern.compile("\\d{4,8}");

    /**
     * Static, so it is shared by every receiver instance; setting it to null stops delivery.
     */
    private static SmsFetchingListener listener;

    public static void setListener(SmsFetchingListener smsFetchingListener) {
        listener = smsFetchingListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) return;
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null || listener == null) return;
        Matcher matcher = OTP_CODE.matcher(message);
        if (matcher.find()) {
            listener.onOtpCodeReceived(matcher.group());
        }
    }
}

/*
 * Pairs each one-time-code entry error with a string resource id, which localizedResource turns
 * into display text.
 */
package io.evsavan.videos.presentation.features.auth.enterotp.resources;

import android.content.Context;

import io.evsavan.videos.R;

public enum EnterOtpError {
    ERROR_WRONG_CODE(R.string.error_otp_is_incorrect),
    ERROR_EMPTY_OTP(R.string.error_otp_is_empty);

    private int mResourceId;

    EnterOtpError(int resourceId) {
        mResourceId = resourceId;
    }

    /**
     * The text is looked up at call time through the passed Context's resources, so it follows
     * that Context's current locale.
     */
    public String localizedResource(Context context) {
        return context.getString(mResourceId);
    }
}

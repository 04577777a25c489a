/*
 * Single-method callback through which an implementer receives an OTP code as text.
 */
package io.evsavan.videos.presentation.features.auth.enterotp;

public interface SmsFetchingListener {
    void onOtpCodeReceived(String otp);
}

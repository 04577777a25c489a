/*
 * Reduces any Throwable to display text. For a Retrofit HttpException it parses the error body
 * with Jackson into ErrorResponse and uses that message. When there is no body, the parse fails or
 * the message is null, it returns the throwable's own message.
 */
package io.evsavan.videos.presentation.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.evsavan.videos.data.ErrorResponse;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Turns a failure into the text shown to the user: the server's error list for an HTTP error,
 * else the throwable's own message.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static CharSequence getMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            // response() may be null, so the error-body lookup is guarded.
            ResponseBody body = response == null ? null : response.errorBody();
            if (body != null) {
                try {
                    // body.string() consumes the error body, so it can be parsed only once for
                    // each exception.
                    String message = new ObjectMapper().readValue(body.string(), ErrorResponse.class).getMessage();
                    if (message != null) return message;
                } catch (Exception ignored) {
                    // not the server's error format: fall back to the exception's message
                }
            }
        }
        // String.valueOf turns a missing message into the text "null" instead of returning null.
        return String.valueOf(throwable.getMessage());
    }
}

/*
 * Carries the error list from a failed call's body, which Jackson fills through setErrors while
 * skipping unknown keys, and folds that list into one display text in getMessage.
 */
package io.evsavan.videos.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import io.evsavan.videos.data.error.ZalravioError;

/**
 * Error body of a failed API call: the server's list of errors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse {
    private List<ZalravioError> errors;

    public List<ZalravioError> getErrors() {
        return errors;
    }

    public void setErrors(List<ZalravioError> errors) {
        this.errors = errors;
    }

    /** The errors one a line, or null when there are none. */
    public String getMessage() {
        // A null or empty list yields null rather than an empty text.
        if (errors == null || errors.isEmpty()) return null;
        StringBuilder builder = new StringBuilder();
        for (ZalravioError error : errors) {
            // The break goes before every entry but the first, so errors a and b give "a\nb" with
            // no trailing break; each entry is rendered by its toString.
            if (builder.length() > 0) builder.append('\n');
            builder.append(error);
        }
        return builder.toString();
    }
}

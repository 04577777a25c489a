/*
 * Wraps a ValidationMessage in a checked exception so a validation failure can be shown to the
 * user through getUserFacingMessage. Constructors that take a string resource id turn it into a
 * message via ValidationMessages.from. The forms with a Throwable keep it as the cause.
 */
package io.evsavan.videos.domain.exceptions;

import android.content.res.Resources;

import androidx.annotation.StringRes;

import io.evsavan.videos.domain.exceptions.validation.ValidationMessage;
import io.evsavan.videos.domain.exceptions.validation.ValidationMessages;

/**
 * An exception that contains a user-facing message that can be displayed to user
 * with the help of {@link #getUserFacingMessage(Resources)}.
 */
public class ValidationException extends Exception implements UserFacingException {

    /**
     * Each of the four constructors sets this. It is still null if a caller passes a null message,
     * and getUserFacingMessage handles that case.
     */
    private ValidationMessage validationMessage;

    public ValidationException(@StringRes int errorResId) {
        super();
        this.validationMessage = ValidationMessages.from(errorResId);
    }

    public ValidationException(@StringRes int errorResId, Throwable e) {
        super(e);
        this.validationMessage = ValidationMessages.from(errorResId);
    }

    public ValidationException(ValidationMessage msg, Throwable e) {
        super(e);
        this.validationMessage = msg;
    }

    public ValidationException(ValidationMessage msg) {
        super();
        this.validationMessage = msg;
    }

    public ValidationMessage getValidationMessage() {
        return validationMessage;
    }

    @Override
    public CharSequence getUserFacingMessage(Resources res) {
        // Without a message object it falls back to getLocalizedMessage. That is the cause's
        // toString() for the constructors taking a cause, and null otherwise.
        return validationMessage != null ? validationMessage.getUserFacingMessage(res)
                : getLocalizedMessage();
    }

    @Override
    public boolean hasUserFacingMessage() {
        // Returns true whichever constructor was used.
        return true;
    }

}

package io.evsavan.videos.domain.exceptions;

import android.content.res.Resources;

/**
 * A kind of exception that can return formatted message that can be displayed to user.
 */
public interface UserFacingException {
    /**
     * Resources are passed in so string ids resolve in the current locale.
     */
    CharSequence getUserFacingMessage(Resources res);
    /**
     * Tells callers whether the user-facing message is worth showing.
     */
    boolean hasUserFacingMessage();
}

package io.evsavan.videos.domain.exceptions.validation;

import android.content.res.Resources;
import android.os.Parcelable;

/**
 * Message that can be displayed to user which explains the reason why
 * validation error occurred.
 */
public interface ValidationMessage extends Parcelable {
    /**
     * Parcelable, so a message can be carried through a Bundle, for example across configuration
     * changes.
     */
    CharSequence getUserFacingMessage(Resources resources);
}

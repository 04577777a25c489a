/*
 * Builds ValidationMessage values. from wraps a string resource id or literal text in a
 * StringMessage, and empty returns one shared placeholder whose text is an empty string. The
 * private constructor keeps the class from being instantiated, leaving only its static methods.
 */
package io.evsavan.videos.domain.exceptions.validation;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import io.evsavan.videos.domain.exceptions.validation.messages.StringMessage;

/**
 * Utility class for creating ValidationMessage instances that can be displayed to user.
 * These messages are meant to be contained in ValidationException instances.
 */
public final class ValidationMessages {

    private ValidationMessages() {
    }

    /**
     * Holds the single DummyMessage instance, so every call to empty() returns the same object.
     */
    private static final ValidationMessage EMPTY = DummyMessage.instance;

    public static ValidationMessage empty() {
        return EMPTY;
    }

    /**
     * @see StringMessage
     */
    public static ValidationMessage from(int resId) {
        return StringMessage.create(resId);
    }

    /**
     * @see StringMessage
     */
    public static ValidationMessage from(CharSequence msg) {
        return StringMessage.create(msg);
    }

    /**
     * Stateless placeholder. The private constructor plus the static instance make it one object
     * per class loader.
     */
    static class DummyMessage implements ValidationMessage, Parcelable {

        static final DummyMessage instance = new DummyMessage();

        private DummyMessage() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a single int as the parcel payload; the creator below does not use the
            // parcel's contents.
            dest.writeInt(0);
        }

        public static final Creator<DummyMessage> CREATOR = new Creator<DummyMessage>() {
            @Override
            public DummyMessage createFromParcel(Parcel in) {
                // Returns the shared instance rather than a new object, so an unparcelled empty
                // message is identical to empty().
                return instance;
            }

            @Override
            public DummyMessage[] newArray(int size) {
                return new DummyMessage[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public CharSequence getUserFacingMessage(Resources resources) {
            // Resolves to an empty string whatever Resources is passed.
            return "";
        }

        @Override
        public String toString() {
            return "DUMMY";
        }
    }

} // ValidationMessages

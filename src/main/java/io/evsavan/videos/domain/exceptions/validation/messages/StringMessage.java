/*
 * Carries a validation message either as an Android string resource id or as literal text, and
 * resolves it against Resources only when getUserFacingMessage is called. A resId of -1 marks the
 * text form. Parcelling writes the id and then the text, and the Parcel constructor reads them
 * back in that order. equals and hashCode compare both fields.
 */
package io.evsavan.videos.domain.exceptions.validation.messages;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import io.evsavan.videos.domain.exceptions.validation.ValidationMessage;

/**
 * Most primitive implementation of ValidationMessage that returns a string that can be
 * directly (or after translation) displayed to user.
 */
public class StringMessage implements ValidationMessage {

    public static StringMessage create(@StringRes int resId) {
        // Keeps an empty msg beside the id; the text is looked up later, when Resources are at
        // hand.
        return new StringMessage(resId, "");
    }

    public static StringMessage create(CharSequence msg) {
        // A resId of -1 tells getUserFacingMessage to return msg, so create("Too short") yields
        // "Too short" without touching resources.
        return new StringMessage(-1, msg);
    }

    private final int resId;
    private final CharSequence msg;

    private StringMessage(int resId, CharSequence msg) {
        this.resId = resId;
        this.msg = msg;
    }

    @Override
    public CharSequence getUserFacingMessage(Resources res) {
        // For the resource form this calls res.getText(resId), which returns a CharSequence and
        // can keep styling spans from the resource.
        return resId != -1 ? res.getText(this.resId) : this.msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
        // TextUtils.writeToParcel stores the CharSequence along with its supported spans, matching
        // CHAR_SEQUENCE_CREATOR on the read side.
        TextUtils.writeToParcel(msg, dest, flags);
    }

    protected StringMessage(Parcel in) {
        this.resId = in.readInt();
        // Reads in the same order as writeToParcel, id first and then text; changing one side
        // breaks the other.
        this.msg = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public static final Parcelable.Creator<StringMessage> CREATOR = new Parcelable.Creator<StringMessage>() {
        @Override
        public StringMessage createFromParcel(Parcel source) {
            return new StringMessage(source);
        }

        @Override
        public StringMessage[] newArray(int size) {
            return new StringMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StringMessage stringMessage = (StringMessage) o;
        if (resId != stringMessage.resId) return false;
        return msg.equals(stringMessage.msg);
    }

    @Override
    public int hashCode() {
        // Combines resId and msg's hash with the usual 31 multiplier, consistent with equals
        // comparing the same two fields.
        int result = resId;
        result = 31 * result + msg.hashCode();
        return result;
    }
}

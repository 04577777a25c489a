/*
 * Holds a recording flag, an archive flag and an optional from/to date range. It moves this state
 * between Android components as a Parcelable and to JSON through Jackson getters. Equality and
 * hashing cover all four fields, and the hash is computed once and kept in a field.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.exoplayer2.util.Util;

import java.util.Date;
import java.util.Objects;

public class RecordingSetting implements Parcelable {

    private boolean isRecording;
    private boolean hasArchive;
    private Date from;
    private Date to;

    /**
     * Cache for hashCode(), where 0 means not yet computed.
     */
    private int hashCode;

    public RecordingSetting(boolean isRecording, boolean hasArchive, Date from, Date to) {
        this.isRecording = isRecording;
        this.hasArchive = hasArchive;
        this.from = from;
        this.to = to;
    }

    public RecordingSetting(){
    }

    /**
     * Fixes the JSON key as "isRecording". Without this, Jackson would derive "recording" from
     * this is-prefixed getter.
     */
    @JsonProperty("isRecording")
    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        this.isRecording = recording;
    }

    public boolean isHasArchive() {
        return hasArchive;
    }

    public void setHasArchive(boolean hasArchive) {
        this.hasArchive = hasArchive;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordingSetting that = (RecordingSetting) o;
        // Dates are compared by value, and either may be null.
        return isRecording == that.isRecording &&
                hasArchive == that.hasArchive &&
                Objects.equals(from, that.from) && Objects.equals(to, that.to);
    }

    // Parcelling part
    RecordingSetting(Parcel in){
        // Fields must be read in exactly the order writeToParcel writes them: isRecording,
        // hasArchive, from, to.
        this.isRecording = Util.readBoolean(in);
        this.hasArchive = Util.readBoolean(in);
        // A date written as null arrives as the 0 timestamp, so it reads back as a Date at the
        // epoch rather than null.
        this.from = new Date(in.readLong());
        this.to = new Date(in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isRecording ? 1 : 0));
        dest.writeByte((byte) (hasArchive ? 1 : 0));
        // Null dates are written as 0 because a long cannot carry null.
        dest.writeLong(from != null ? from.getTime() : 0);
        dest.writeLong(to != null ? to.getTime() : 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<RecordingSetting> CREATOR = new Parcelable.Creator<RecordingSetting>() {
        public RecordingSetting createFromParcel(Parcel in) {
            return new RecordingSetting(in);
        }

        public RecordingSetting[] newArray(int size) {
            return new RecordingSetting[size];
        }
    };
    //~ Parcelling part

    @Override
    public int hashCode() {
        // A result of exactly 0 is never stored, so it is recomputed on each call. Example:
        // recording true, no archive and both dates null gives 17*31+1=528, then 16368, 507408 and
        // finally 15729648.
        if (hashCode == 0) {
            int result = 17;
            result = 31 * result + (isRecording ? 1 : 0);
            result = 31 * result + (hasArchive ? 1 : 0);
            // A null from or to contributes 0.
            result = 31 * result + (from != null ? from.hashCode() : 0);
            result = 31 * result + (to != null ? to.hashCode() : 0);

            hashCode = result;
        }

        return hashCode;
    }
}

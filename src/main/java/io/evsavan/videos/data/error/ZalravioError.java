/*
 * Holds an error's title, detail and pointer and renders them as one message, with value equality
 * over all three fields. toString picks a format by which of title and pointer Utils.isEmpty
 * reports empty. equals and hashCode compare and hash the three fields through their getters, and
 * canEqual lets a subclass refuse equality with this class.
 */
package io.evsavan.videos.data.error;

import io.evsavan.videos.presentation.utils.Utils;

public class ZalravioError {
    public String title;
    public String detail;
    public String pointer;

    @Override
    public String toString() {
        // With no title, detail leads: detail "Bad id" with pointer "/data/id" gives "Bad id -
        // /data/id", and empty title and detail give null.
        if (Utils.isEmpty(title)) {
            if (!Utils.isEmpty(detail)) {
                if (Utils.isEmpty(pointer)) return detail;
                else return detail + " - " + pointer;
            } else return null;
        } else {
            // Once a title is present, detail is always placed after the colon without an
            // emptiness check, e.g. title "Invalid", detail "Bad id", empty pointer gives
            // "Invalid: Bad id".
            if (Utils.isEmpty(pointer)) {
                return title + ": " + detail;
            } else {
                return title + ": " + detail + " - " + pointer;
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getPointer() {
        return pointer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPointer(String pointer) {
        this.pointer = pointer;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ZalravioError)) return false;
        final ZalravioError other = (ZalravioError) o;
        // Asking the other object's canEqual makes equality hold only when both sides accept each
        // other, so a subclass that overrides canEqual stays unequal to a plain instance.
        if (!other.canEqual((Object) this)) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$detail = this.getDetail();
        final Object other$detail = other.getDetail();
        if (this$detail == null ? other$detail != null : !this$detail.equals(other$detail)) return false;
        final Object this$pointer = this.getPointer();
        final Object other$pointer = other.getPointer();
        if (this$pointer == null ? other$pointer != null : !this$pointer.equals(other$pointer)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ZalravioError;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, with 43 for null, so equal objects
        // hash alike; all three null gives ((1*59+43)*59+43)*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $detail = this.getDetail();
        result = result * PRIME + ($detail == null ? 43 : $detail.hashCode());
        final Object $pointer = this.getPointer();
        result = result * PRIME + ($pointer == null ? 43 : $pointer.hashCode());
        return result;
    }
}

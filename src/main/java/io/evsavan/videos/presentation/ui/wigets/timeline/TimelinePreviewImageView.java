/*
 * Shows a preview bitmap for the date the view is bound to, and registers itself with
 * PreviewNotificationCenter when constructed. setImage accepts only images whose date equals that
 * date. Errors while drawing or setting an image go to Crashlytics instead of crashing.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

public class TimelinePreviewImageView extends AppCompatImageView {

    private PreviewImage previewImage;
    private Date date;

    public TimelinePreviewImageView(Context context) {
        super(context);
        registerForNotifications();
    }

    public TimelinePreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerForNotifications();
    }

    public TimelinePreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerForNotifications();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from the base drawing is recorded together with the view's tag, so the
        // affected view can be identified, and the frame is skipped.
        try {
            super.onDraw(canvas);
        } catch(Exception e) {
            Object tag = getTag();
            String text;
            if (tag == null) {
                text = "tag not found";
            } else {
                text = tag.toString();
            }
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Canvas: trying to use a recycled bitmap, but we caught it. Tag: " + text));
        }
    }

    public boolean setImage(@Nullable PreviewImage previewImage, boolean hideIfNull) {
        //return true only if it was set successfully
        try {
            // A non-null image is checked against the view's date, so setDate must come first; a
            // null date throws here and the catch turns that into a false return.
            if (previewImage != null && this.date.compareTo(previewImage.getDate())!= 0) {
                return false;
            }

            if (hideIfNull && previewImage == null) {
                setImageBitmap(null);
                this.previewImage = null;
                setVisibility(View.INVISIBLE);
                return true;
            }
            // A null image with hideIfNull false keeps the current bitmap, makes the view visible
            // and still returns true.
            setVisibility(View.VISIBLE);

            // A recycled bitmap is not shown and previewImage is not replaced, yet the call still
            // returns true.
            if (previewImage != null && !previewImage.getImage().isRecycled()) {
                setImageBitmap(previewImage.getImage());
                this.previewImage = previewImage;
            }

            return true;
        } catch(Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Canvas: trying to use a recycled bitmap, but we caught it."));

            return false;
        }
    }

    public PreviewImage getPreviewImage() {
        return previewImage;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public Date getImageDate() {
        // Callers must only use this after an image has been set, since previewImage is read
        // without a null check.
        return previewImage.getDate();
    }

    private void registerForNotifications() {
        PreviewNotificationCenter.getInstance().register(this);
    }
}

/*
 * Fades between a cancel label and a download image inflated from a layout, and reports taps to a
 * listener. One click handler covers the whole frame, so which callback runs depends only on
 * whether the cancel label is visible at tap time, a state set by showCancel and
 * showDownloadButton. Disabling hides the view entirely.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline.export;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.ViewUtils;

public class ActivateExportButtonView extends FrameLayout {

    private ImageView download;
    private TextView cancel;

    private ActivateExportButtonClickListener listener;

    public ActivateExportButtonView(Context context) {
        super(context);
        init(context);
    }

    public ActivateExportButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivateExportButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_activate_export_button, this, true);
        cancel = findViewById(R.id.cancel_textview);
        download = findViewById(R.id.download_imagebutton);
        // The handler reads the cancel label's visibility, so showCancel must have made it VISIBLE
        // for a tap to mean cancel. Any other state, INVISIBLE or GONE included, reports download.
        // With no listener set, taps do nothing.
        setOnClickListener(v -> {
            if(listener != null){
                if(cancel.getVisibility() == VISIBLE) {
                    listener.onCancelClicked();
                } else {
                    listener.onDownloadClicked();
                }
            }
        });
    }

    public void showCancel(){
        ViewUtils.startAlphaAnimation(cancel, 300, VISIBLE);
        ViewUtils.startAlphaAnimation(download, 300, INVISIBLE);
    }

    public void showDownloadButton(){
        ViewUtils.startAlphaAnimation(download, 300, VISIBLE);
        ViewUtils.startAlphaAnimation(cancel, 300, INVISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        download.setEnabled(enabled);
        setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setListener(ActivateExportButtonClickListener listener){
        this.listener = listener;
    }

    public interface ActivateExportButtonClickListener {
        void onCancelClicked();
        void onDownloadClicked();
    }
}

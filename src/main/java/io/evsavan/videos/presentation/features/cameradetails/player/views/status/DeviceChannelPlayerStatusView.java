/*
 * A rounded text badge that shows a player state. Callers set a DeviceChannelPlayerStatus and a
 * live flag, and each setter stores its value and re-renders. A render picks the visibility, the
 * text, the text colour, and the stroke and fill of the one background drawable loaded at
 * construction. The live flag only matters for STREAMING, where it chooses between the live and
 * archive labels and colours.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.utils.MetricUtils;

public class DeviceChannelPlayerStatusView extends androidx.appcompat.widget.AppCompatTextView {

    private Drawable backgroundDrawable;
    /**
     * The constructors don't render this initial value; the badge keeps its layout appearance
     * until setStatus or setLive runs.
     */
    private DeviceChannelPlayerStatus status = DeviceChannelPlayerStatus.PREPARING;
    private boolean isLive = true;

    public DeviceChannelPlayerStatusView(Context context) {
        super(context);
        initControl(context);
    }

    public DeviceChannelPlayerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context);
    }

    public DeviceChannelPlayerStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initControl(context);
    }

    /**
     * Keeps the same drawable that is set as background so later states can recolour it in place;
     * every update casts it to GradientDrawable, so the rounded_corner resource must load as one
     * or a ClassCastException follows.
     */
    private void initControl(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rounded_corner);
        setBackgroundDrawable(drawable);
        backgroundDrawable = drawable;
    }

    public void setStatus(DeviceChannelPlayerStatus status) {
        this.status = status;
        updateStatus();
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
        updateStatus();
    }
    /**
     * setLive also lands here, so toggling live while in any status other than STREAMING changes
     * nothing visible.
     */
    private void updateStatus() {
        switch (status) {
            case IDLE:
                updateForIdle();
                break;
            case PAUSED:
                updateForPaused();
                break;
            case PREPARING:
                updateForPreparing();
                break;
            case STREAMING:
                updateForStreaming();
                break;
            case FAILED:
                updateForFailed();
                break;
            case CONNECTION:
                updateForConnection();
                break;
        }
    }

    private void updateForIdle() {
        // INVISIBLE keeps the badge's layout space, unlike PAUSED, which uses GONE; text and
        // colours stay as the previous state left them.
        setVisibility(View.INVISIBLE);
    }

    /**
     * Same red styling as FAILED; only the string differs.
     */
    private void updateForConnection() {
        final int strokeDp = getStrokeDp();
        setVisibility(View.VISIBLE);
        setText(R.string.player_status_bad_connection);
        ((GradientDrawable) backgroundDrawable).setStroke(strokeDp, Color.RED);
        ((GradientDrawable) backgroundDrawable).setColor(Color.RED);
        setTextColor(Color.RED);
    }

    private void updateForFailed() {
        final int strokeDp = getStrokeDp();
        setVisibility(View.VISIBLE);
        setText(R.string.player_status_failed);
        ((GradientDrawable) backgroundDrawable).setStroke(strokeDp, Color.RED);
        ((GradientDrawable) backgroundDrawable).setColor(Color.RED);
        setTextColor(Color.RED);
    }

    private void updateForStreaming() {
        final int strokeDp = getStrokeDp();
        setVisibility(View.VISIBLE);
        // For example, isLive false gives the archive label with a white stroke and gray fill,
        // while true gives the live label and its own colour pair.
        setText(isLive ? R.string.player_status_live : R.string.player_status_archive);
        ((GradientDrawable) backgroundDrawable).setStroke(
                strokeDp,
                isLive ? 0xFF06BB4E : Color.WHITE
        );
        ((GradientDrawable) backgroundDrawable).setColor(
                isLive ? 0x7F06BB4E : Color.GRAY
        );
        setTextColor(Color.WHITE);
    }

    private void updateForPreparing() {
        final int strokeDp = getStrokeDp();
        setVisibility(View.VISIBLE);
        setText(R.string.player_status_connecting);
        ((GradientDrawable) backgroundDrawable).setStroke(strokeDp, 0xFFC8C8C8);
        ((GradientDrawable) backgroundDrawable).setColor(0x7FDEDEDE);
        setTextColor(Color.WHITE);
    }

    private void updateForPaused() {
        final int strokeDp = getStrokeDp();
        // GONE frees the badge's space in the layout, while the text and colours below are still
        // written.
        setVisibility(View.GONE);
        setText(R.string.player_status_paused);
        ((GradientDrawable) backgroundDrawable).setStroke(strokeDp, Color.GRAY);
        ((GradientDrawable) backgroundDrawable).setColor(Color.GRAY);
        setTextColor(Color.WHITE);
    }

    /**
     * Stroke width for every visible state, computed by MetricUtils.dpToPx(1) with this view's
     * context on each update.
     */
    private int getStrokeDp() { return MetricUtils.dpToPx(1, getContext()); }

}

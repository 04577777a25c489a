/*
 * Builds in code a vertical stack of three horizontally centred children: a bold duration label,
 * an export button and a file-size label. onMeasure and onLayout use the same order and the same
 * gaps, so the measured height ends exactly at the bottom of the file-size label. Callers fill in
 * the two texts, fade the whole view in or out with show and hide, and receive exportStart from
 * the listener when the button is tapped.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline.export;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.ViewUtils;

public class ExportVideoView extends ViewGroup {

    private TextView durationLabel, filesizeLabel;
    private AppCompatButton exportButton;

    /**
     * These are passed to TextView.setTextSize(float), which treats them as scaled pixels.
     */
    private int fontDuration = 15, fontButton = 14, fontFileSize = 15;
    private int durationTextColor, filesizeTextColor;
    private int exportButtonBgColor, exportButtonTextColor;

    /**
     * Used as raw pixel offsets for the top margin and the gaps between children, with no extra
     * space below the last label.
     */
    private int paddingVertical = 16;
    private int paddingHorizontal = 16;

    private Context context;

    private ExportViewInteractiveListener listener;

    public ExportVideoView(Context context) {
        super(context);
        initialize(context);
    }

    public ExportVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ExportVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public ExportVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * The colours must be resolved before the init methods run, because those methods read these
     * fields. Children are added in the order duration label, button, file-size label.
     */
    private void initialize(Context context) {
        this.context = context;

        exportButtonTextColor = ContextCompat.getColor(context, android.R.color.white);
        exportButtonBgColor = ContextCompat.getColor(context, R.color.color_accent);
        durationTextColor = ContextCompat.getColor(context, R.color.color_accent);
        filesizeTextColor = ContextCompat.getColor(context, R.color.timeline_export_video_duration_label_color);

        initDurationLabel();
        initButton();
        initFilesizeLabel();
    }

    private void initDurationLabel() {
        durationLabel = new TextView(context);
        durationLabel.setTextSize(fontDuration);
        durationLabel.setTextColor(durationTextColor);
        durationLabel.setTypeface(null, Typeface.BOLD);
        addView(durationLabel);
    }

    private void initButton() {
        exportButton = new AppCompatButton(context);
        exportButton.setText(getResources().getString(R.string.export_video_button_label));
        exportButton.setTextSize(fontButton);
        exportButton.setTextColor(exportButtonTextColor);
        ViewCompat.setBackgroundTintList(exportButton, ColorStateList.valueOf(exportButtonBgColor));
        exportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.exportStart();
                }
            }
        });
        addView(exportButton);
    }

    private void initFilesizeLabel() {
        filesizeLabel = new TextView(context);
        filesizeLabel.setTextSize(fontFileSize);
        filesizeLabel.setTextColor(filesizeTextColor);
        addView(filesizeLabel);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measureChild(durationLabel, widthMeasureSpec, heightMeasureSpec);
        measureChild(exportButton, widthMeasureSpec, heightMeasureSpec);
        measureChild(filesizeLabel, widthMeasureSpec, heightMeasureSpec);

        int height = paddingVertical                    //top padding
                + paddingVertical                       //gap below duration label
                + durationLabel.getMeasuredHeight()         // duration label
                + exportButton.getMeasuredHeight()          // button
                + filesizeLabel.getMeasuredHeight()         // file size label
                + paddingVertical;                      //gap below button

        setMeasuredDimension(minWidth, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int centerX = (right - left) / 2;
        int labelDurationTop = paddingVertical;
        int labelDurationFooter = labelDurationTop + durationLabel.getMeasuredHeight();

        int buttonTop = labelDurationFooter + paddingVertical;
        int buttonFooter = buttonTop + exportButton.getMeasuredHeight();

        int fileSizeTop = buttonFooter + paddingVertical;
        int fileSizeFooter = fileSizeTop + filesizeLabel.getMeasuredHeight();

        durationLabel.layout(centerX - durationLabel.getMeasuredWidth() / 2, labelDurationTop, centerX + durationLabel.getMeasuredWidth() / 2, labelDurationFooter);

        exportButton.layout(centerX - exportButton.getMeasuredWidth() / 2, buttonTop, centerX + exportButton.getMeasuredWidth() / 2, buttonFooter);

        filesizeLabel.layout(centerX - filesizeLabel.getMeasuredWidth() / 2, fileSizeTop,
                centerX + filesizeLabel.getMeasuredWidth() / 2, fileSizeFooter);

    }

    public void setDurationText(String text) {
        durationLabel.setText(text);
    }

    public void setFileSizeText(String text) {
        filesizeLabel.setText(text);
    }

    public void show() {
        // Fades to VISIBLE. hide fades to GONE, so the view also gives up its layout space.
        ViewUtils.startAlphaAnimation(this, 300, VISIBLE);
    }

    public void hide() {
        ViewUtils.startAlphaAnimation(this, 300, GONE);
    }

    public void setListener(ExportViewInteractiveListener listener) {
        this.listener = listener;
    }

    /**
     * A single callback fired from the button tap. Nothing happens if no listener is set.
     */
    public interface ExportViewInteractiveListener {
        void exportStart();
    }
}

/*
 * Abstract FrameLayout that builds a 16:9 AspectRatioFrameLayout in its constructor, holding a
 * no-signal icon and a TimelinePreviewImageView placeholder, and leaves the player itself to
 * PlayerViewManager. setupPlayerView stores the channel id, video URL and placeholder URL. It then
 * rebuilds the placeholder URL from the saved API base URL and the camera id, and hands this view
 * to the PlayerViewManager fetched for that channel. Monochrome state lives in two fields and
 * becomes a saturation ColorMatrix filter on the placeholder, both when it is set and when the
 * holder is prepared. The placeholder views exist before any setup call, so the show/hide methods
 * and getImageView work right after construction.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.cameras.model.Camera;
import io.evsavan.videos.presentation.features.cameradetails.player.PlayerViewManager;
import io.evsavan.videos.presentation.features.cameradetails.player.views.callbacks.ZalravioPlayerCallbacks;
import io.evsavan.videos.presentation.ui.ViewUtils;
import io.evsavan.videos.presentation.ui.wigets.timeline.TimelinePreviewImageView;

public abstract class BasePlayerHolder extends FrameLayout {

    /**
     * Set by setupPlayerView; subclasses read channelId to know which camera their controls act
     * on.
     */
    protected String channelId;
    protected String videoUrl;
    /**
     * Overwritten by prepareHolder(String) with a URL built from the stored API base, so after
     * setupPlayerView it holds that built URL rather than the argument.
     */
    protected String placeholderUrl;

    private AppCompatImageView noPreviewImageView;
    private TimelinePreviewImageView placeholderImageView;
    /**
     * Container held at a fixed 16:9 ratio; both image views are its children and share its
     * bounds.
     */
    private AspectRatioFrameLayout arfl;

    private SharedPreferences mSettings;

    private final float DEFAULT_MONOCHROME_SATURATION = 0.2f;
    /**
     * Stored and returned by the accessor pair; defaults to the fill mode.
     */
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;

    private boolean isMonochrome = false;
    /**
     * Passed to ColorMatrix.setSaturation, where 0 removes all color and 1 keeps the original, so
     * the 0.2 default leaves a little color.
     */
    private float monochromeSaturation = 0f;

    public BasePlayerHolder(Context context) {
        super(context);
        init();
    }

    public BasePlayerHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePlayerHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so the placeholder views and preferences exist before any
     * public method can be called.
     */
    private void init() {
        insertPlaceholderView();

        mSettings = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public void hideInternalHolder() {
        ViewUtils.showView(noPreviewImageView, false);
        ViewUtils.showView(placeholderImageView, false);
    }

    public void showInternalHolder() {
        ViewUtils.showView(noPreviewImageView, true);
        ViewUtils.showView(placeholderImageView, true);
    }


    private void insertPlaceholderView() {

        arfl = new AspectRatioFrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        arfl.setLayoutParams(layoutParams);
        arfl.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // 16 / 9f gives about 1.778; the float cast keeps integer division from giving 1.
        arfl.setAspectRatio(16 / (float) 9);
        // Index 0 puts the container below any child added later, such as the layout a subclass
        // inflates into this view.
        addView(arfl, 0);

        noPreviewImageView = new AppCompatImageView(getContext());
        FrameLayout.LayoutParams layoutParamsNoPreview = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsNoPreview.gravity = Gravity.CENTER;
        noPreviewImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        noPreviewImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.no_signal_icon));
        // Starts gone while the placeholder keeps its default visibility, so at first only the
        // placeholder can show.
        noPreviewImageView.setVisibility(View.GONE);

        // Added before the placeholder, so the placeholder draws on top of the no-signal icon when
        // both are visible.
        arfl.addView(noPreviewImageView, layoutParamsNoPreview);

        placeholderImageView = new TimelinePreviewImageView(getContext());
        placeholderImageView.setTag(2332);
        FrameLayout.LayoutParams layoutParamsPlaceholder = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsPlaceholder.gravity = Gravity.CENTER;
        placeholderImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        arfl.addView(placeholderImageView, layoutParamsPlaceholder);
    }

    /**
     * Builds the thumbnail URL as base + "cameras/" + id + "/thumbnail"; for id 42 that is the
     * base followed by cameras/42/thumbnail. The base comes from the saved_api_url preference or a
     * built-in default, and it must end with a slash for the join to form a valid path.
     */
    public void prepareHolder(String cameraId) {
        String defaultBaseUrl = "https://cloud.camera-service.example/public/api/v1/";
        String baseUrl = mSettings.getString("saved_api_url", defaultBaseUrl);

        placeholderUrl = baseUrl + "cameras/" + cameraId + "/thumbnail";

        prepareHolder();
    }

    /**
     * Returns early once the placeholder already has a drawable, so here the filter is applied
     * only while no image is set; setMonochromeWithSaturation applies it without this check.
     */
    private void prepareHolder() {
        if (placeholderImageView.getDrawable() != null) {
            return;
        }

        if (isMonochrome) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(monochromeSaturation);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            placeholderImageView.setColorFilter(filter);
        }
    }

    public void setupPlayerView(String channelId, String videoUrl, String placeholderUrl, Context context) {
        this.channelId = channelId;
        this.videoUrl = videoUrl;
        this.placeholderUrl = placeholderUrl;

        setupPlayerHolder(channelId);

        // Each step gets the PlayerViewManager through getInstance(channelId). preparePlayer
        // receives this holder and the caller's context before goToForeground runs.
        PlayerViewManager.getInstance(channelId).preparePlayer(this, context);
        PlayerViewManager.getInstance(channelId).goToForeground();
        PlayerViewManager.getInstance(channelId).goToForeground();
    }

    /**
     * Uses the channelId stored by setupPlayerView, so call this after setup; before then
     * channelId is null.
     */
    public void setupPlayerEventListener(ZalravioPlayerCallbacks callback) {
        PlayerViewManager.getInstance(channelId).setupPlayerEventListener(callback);
    }

    @Deprecated
    public void setupPlayerView(Camera camera) {
        // Uses the view's own context instead of one passed in. The placeholder URL argument is
        // null because prepareHolder rebuilds it anyway.
        setupPlayerView(camera.getId(), camera.getHlsUrl(), null, getContext());
    }

    public void setupPlayerView(Camera camera, Context context) {
        setupPlayerView(camera.getId(), camera.getHlsUrl(), null, context);
    }

    public void setupPlayerHolder(String channelId) {
        prepareHolder(channelId);
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public ImageView getImageView() {
        return placeholderImageView;
    }

    public boolean isMonochrome() {
        return isMonochrome;
    }

    /**
     * Saturation 0 gives full grayscale.
     */
    public void setMonochrome(boolean isMonochrome) {
        setMonochromeWithSaturation(isMonochrome, 0f);
    }

    public void setMonochromeWithSaturation(boolean isMonochrome) {
        setMonochromeWithSaturation(isMonochrome, DEFAULT_MONOCHROME_SATURATION);
    }

    /**
     * The filter is built and set only when isMonochrome is true; with false, only the two fields
     * change.
     */
    public void setMonochromeWithSaturation(boolean isMonochrome, float saturation) {
        this.isMonochrome = isMonochrome;
        this.monochromeSaturation = saturation;
        if (isMonochrome) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(monochromeSaturation);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            placeholderImageView.setColorFilter(filter);
        }
    }

    public String getPlaceholderUrl() {
        return placeholderUrl;
    }
}

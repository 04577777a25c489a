/*
 * Binds tips to ViewPager2 pages and controls their animated WebP playback. Each bound page first
 * shows its static placeholder. The hosting activity calls startVideoByPosition when a page
 * settles; this finds the page's holder through a model-to-holder map and has Glide load the WebP
 * into the same ImageView. A request listener on the holder limits the animation to one loop and
 * then shows a reload button that replays it. Detaching a page stops it and resets the reload
 * state, recycling clears its Glide request, and releasePlayers removes animation callbacks from
 * every recorded holder.
 */
package io.evsavan.videos.presentation.features.bottomfragments.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.GlideApp;
import io.evsavan.videos.presentation.ui.ViewUtils;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;
import io.evsavan.videos.presentation.utils.analytics.events.tips.BaseTipEvent;
import io.evsavan.videos.presentation.utils.analytics.events.tips.TipReplayEvent;
import io.evsavan.videos.presentation.utils.analytics.events.tips.TipShownEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TipsViewPagerAdapter extends RecyclerView.Adapter<TipsViewPagerAdapter.TipViewHolder> {

  private List<TipsModel> tipsList;
  /**
   * Maps each model to the holder it was last bound to; rebinding overwrites the entry, and
   * entries are never removed.
   */
  private Map<TipsModel, TipViewHolder> holderList = new HashMap<>();
  /**
   * Copied into every TipShownEvent to record whether the set was opened automatically.
   */
  boolean autoStart;

  public TipsViewPagerAdapter(List<TipsModel> tipsList, boolean autoStart) {
    this.tipsList = tipsList;
    this.autoStart = autoStart;
  }

  public interface OnStartButtonClicked {
    void onClick();
  }

  private OnStartButtonClicked onStartButtonClicked;

  @NonNull
  @Override
  public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new TipViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull TipViewHolder itemHolder, int position) {
    TipsModel model = tipsList.get(position);
    itemHolder.bind(model);
    holderList.put(model, itemHolder);

    // Set on every bind; it reads the callback at click time, so setOnStartButtonClicked may run
    // after binding.
    itemHolder.startButton.setOnClickListener(
        v -> {
          if (onStartButtonClicked != null) {
            onStartButtonClicked.onClick();
          }
        });
    // Only the last page shows the start button; with three tips, only position 2.
    ViewUtils.showView(itemHolder.startButton, isLastItem(position));
  }

  private boolean isLastItem(int position) {
    return tipsList.size() - 1 == position;
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull TipViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    holder.resetReloadButtonState();
    holder.stop();
  }

  @Override
  public void onViewRecycled(@NonNull TipViewHolder holder) {
    super.onViewRecycled(holder);
    holder.recycle();
  }

  @Override
  public int getItemCount() {
    return tipsList.size();
  }

  /**
   * Plays only if the page has been bound and has a non-empty URI, but the shown event is logged
   * in every case, and again on each call for the same page.
   */
  public void startVideoByPosition(int currentItemPosition) {
    if (tipsList.size() > currentItemPosition) {
      TipsModel model = tipsList.get(currentItemPosition);
      TipViewHolder holder = holderList.get(model);
      if (holder != null && !model.getVideoUri().isEmpty()) {
        holder.play();
      }
      ZalravioAnalytics.getInstance()
          .logEvent(
              new TipShownEvent(BaseTipEvent.TipType.fromString(model.getAlias()), true, autoStart));
    }
  }

  public void releasePlayers() {
    for (TipViewHolder holder : holderList.values()) {
      holder.releaseResource();
    }
  }

  /**
   * Returns null past the end of the list instead of throwing.
   */
  public TipsModel getTipModelByPosition(int currentItem) {
    if (currentItem > tipsList.size() - 1) {
      return null;
    }
    return tipsList.get(currentItem);
  }

  public void setOnStartButtonClicked(OnStartButtonClicked onStartButtonClicked) {
    this.onStartButtonClicked = onStartButtonClicked;
  }

  public static class TipViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView tipTitle;
    TextView tipDetail;
    ImageView reloadButton;
    AppCompatButton startButton;
    BaseTipEvent.TipType tipType;
    /**
     * Set by the request listener once Glide delivers a WebP, and cleared in bind for tips without
     * a URI.
     */
    WebpDrawable webpDrawable;
    private Context mContext;
    private TipsModel model;
    /**
     * Set once the animation ends; play() does nothing while it is true, and
     * resetReloadButtonState clears it.
     */
    private boolean isAlreadyPlayed = false;

    TipViewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.tip_image);
      tipTitle = itemView.findViewById(R.id.tip_title);
      tipDetail = itemView.findViewById(R.id.tip_detail);
      reloadButton = itemView.findViewById(R.id.tip_reload_button);
      startButton = itemView.findViewById(R.id.goButton);
      mContext = itemView.getContext();
    }

    /**
     * Returning false from both callbacks lets Glide carry on with its normal handling and place
     * the result into the target.
     */
    RequestListener<Drawable> requestListener =
        new RequestListener<Drawable>() {

          @Override
          public boolean onLoadFailed(
              GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
          }

          @Override
          public boolean onResourceReady(
              Drawable resource,
              Object model,
              Target<Drawable> target,
              DataSource dataSource,
              boolean isFirstResource) {
            // Only WebP results get single-loop and replay handling; other drawable types are
            // shown as they are.
            if (resource instanceof WebpDrawable) {
              webpDrawable = (WebpDrawable) resource;
              // One loop means onAnimationEnd fires after a single pass, which is what brings up
              // the reload button.
              webpDrawable.setLoopCount(1);
              resetReloadButtonState();
              webpDrawable.registerAnimationCallback(
                  new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationStart(Drawable drawable) {
                      super.onAnimationStart(drawable);
                    }

                    // Runs when the single loop ends: the played flag stops play() from loading
                    // again, and the reload button fades in for a manual replay.
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                      super.onAnimationEnd(drawable);
                      setAlreadyPlayed(true);
                      showReloadButton();
                      webpDrawable.stop();
                      webpDrawable.startFromFirstFrame();
                    }
                  });
            }
            return false;
          }
        };

    public void recycle() {
      GlideApp.with(mContext).clear(image);
    }

    /**
     * Runs for every position, reused holders included; for tips without a URI it drops any image
     * and drawable left from an earlier model before showing the placeholder.
     */
    public void bind(TipsModel model) {
      this.model = model;
      tipType = BaseTipEvent.TipType.fromString(model.getAlias());
      tipTitle.setText(model.getTitle());
      tipDetail.setText(model.getDetail());
      // Uses webpDrawable at click time; the button becomes clickable only through
      // showReloadButton, which runs after a WebP has loaded.
      reloadButton.setOnClickListener(
          v -> {
            webpDrawable.startFromFirstFrame();
            resetReloadButtonState();
            ZalravioAnalytics.getInstance().logEvent(new TipReplayEvent(tipType));
          });

      if (model.getVideoUri().isEmpty()) {
        GlideApp.with(mContext).clear(image);
        image.setImageDrawable(null);
        webpDrawable = null;
      }

      // Every bind starts with the static placeholder; the animation loads only when play() is
      // called.
      justShowImage();
    }

    public void play() {
      if (isAlreadyPlayed) {
        return;
      }

      // Skips loading while an animation is running, so repeated idle callbacks on the same page
      // do not restart it.
      if (webpDrawable != null && webpDrawable.isRunning()) {
        return;
      }

      Timber.d("Load image for %s", model.getAlias());

      // Loads the WebP into the same ImageView, showing the placeholder until it arrives; the
      // listener captures the drawable once it is ready.
      GlideApp.with(mContext)
          .load(model.getVideoUri())
          .placeholder(model.getPlaceholder())
          .listener(requestListener)
          .into(image);
    }

    /**
     * Loads the placeholder resource through Glide, which replaces any earlier request on this
     * view.
     */
    public void justShowImage() {
      GlideApp.with(mContext).load(Integer.valueOf(model.getPlaceholder())).into(image);
    }

    /**
     * Does nothing for tips that never loaded a WebP; otherwise it clears the view if the
     * animation is not running, then stops the drawable.
     */
    private void stop() {
      if (webpDrawable != null) {
        if (!webpDrawable.isRunning()) {
          image.setImageDrawable(null);
        }
        webpDrawable.stop();
      }
    }

    private void setAlreadyPlayed(boolean alreadyPlayed) {
      isAlreadyPlayed = alreadyPlayed;
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so hiding it does not shift the other
     * views.
     */
    private void resetReloadButtonState() {
      setAlreadyPlayed(false);
      reloadButton.setVisibility(View.INVISIBLE);
      reloadButton.setClickable(false);
    }

    /**
     * Alpha is set to 0 before the button becomes visible, so it fades in over 500 ms instead of
     * appearing at full opacity.
     */
    private void showReloadButton() {
      reloadButton.setClickable(true);
      reloadButton.setAlpha(0f);
      reloadButton.setVisibility(View.VISIBLE);
      reloadButton.animate().alpha(1f).setDuration(500L);
    }

    /**
     * Removes only the animation callbacks; the drawable and its Glide request are left as they
     * are.
     */
    public void releaseResource() {
      if (webpDrawable != null) {
        webpDrawable.clearAnimationCallbacks();
      }
    }
  }
}

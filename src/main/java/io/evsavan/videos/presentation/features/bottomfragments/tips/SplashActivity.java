/*
 * Full-screen pager that walks the user through a named set of tips. onCreate reads the autostart
 * flag and list alias from the launch intent, records in shared preferences that the set was
 * shown, and preloads each tip's media. It then hands the list to a TipsViewPagerAdapter bound to
 * the pager and dot indicator. Page callbacks drive playback: the first selection of page 0 starts
 * its video once, and every settle to idle starts the current page. The start button advances or
 * finishes with RESULT_OK, as skip does, and as back does except for the intro set.
 */
package io.evsavan.videos.presentation.features.bottomfragments.tips;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import io.evsavan.videos.R;
import io.evsavan.videos.databinding.ActivityTipsBinding;
import io.evsavan.videos.presentation.ui.GlideApp;
import io.evsavan.videos.presentation.ui.ViewUtils;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;
import io.evsavan.videos.presentation.utils.analytics.events.tips.BaseTipEvent;
import io.evsavan.videos.presentation.utils.analytics.events.tips.TipSkippedEvent;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

  public static final int REQUEST_CODE = 601;
  public static final String EXTRA_AUTOSTART = "extra_autostart";
  public static final String EXTRA_LIST_ALIAS = "extra_list_alias";

  private ActivityTipsBinding binding;
  private List<TipsModel> tipsModelList;
  private TipsViewPagerAdapter adapter;
  private boolean started;
  private String listAlias;

  /**
   * Builds the launch intent carrying the autostart flag and list alias that onCreate reads back;
   * closeFragment reports RESULT_OK to a caller that started this for a result.
   */
  public static Intent getStartIntent(Activity caller, boolean autoStart, String listAlias) {
    Intent intent = new Intent(caller, SplashActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra(EXTRA_AUTOSTART, autoStart);
    intent.putExtra(EXTRA_LIST_ALIAS, listAlias);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Autostart is true when the extra is absent; a null alias makes TipsContent return the
    // allToShow set and makes the preferences key fall back to the intro flag.
    boolean autoStart = getIntent().getBooleanExtra(EXTRA_AUTOSTART, true);
    listAlias = getIntent().getStringExtra(EXTRA_LIST_ALIAS);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_tips);

    // The set is marked shown as soon as the screen is created, before any page is seen, so
    // leaving early still counts as shown.
    setListShownToSharedPrefs(listAlias);

    tipsModelList = TipsContent.getListByAlias(listAlias);

    // Warms Glide's cache with every tip's video URI, including empty ones, so later play() calls
    // can load from it.
    preloadTips(tipsModelList);

    adapter = new TipsViewPagerAdapter(tipsModelList, autoStart);

    binding.viewPager2.setAdapter(adapter);

    binding.dotsIndicator.setViewPager(binding.viewPager2);
    adapter.registerAdapterDataObserver(binding.dotsIndicator.getAdapterDataObserver());
    // Hides the dot indicator only when the set has exactly one tip; an empty set still shows it.
    ViewUtils.showView(binding.pagerIndicatorContainer, tipsModelList.size() != 1);

    binding.viewPager2.registerOnPageChangeCallback(
        new ViewPager2.OnPageChangeCallback() {
          @Override
          public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The started flag limits this branch to the first time page 0 is selected; after
            // that, returning to page 0 starts playback through the idle-state callback instead.
            if (position == 0 && !started) {
              adapter.startVideoByPosition(0);
              started = true;
            }
            // Hides skip on the page whose index equals the last index of the intro set, whichever
            // set is shown; with three intro tips that is index 2.
            ViewUtils.showView(
                binding.skipButton,
                position != TipsContent.getListByAlias("intro").size() - 1);
          }

          @Override
          public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Settling to idle covers both swipes and setCurrentItem calls; play() returns early
            // for a page that has already played or is running, but the adapter still logs a shown
            // event on each call.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
              adapter.startVideoByPosition(binding.viewPager2.getCurrentItem());
            }
          }
        });

    adapter.setOnStartButtonClicked(this::tipButtonClicked);
    ViewUtils.startAlphaAnimationWithStartOffset(binding.skipButton, 1000L, 0, 2000);
    binding.skipButton.setOnClickListener(this::skipClicked);
  }

  /**
   * The adapter shows the start button only on the last page, so this usually finishes the screen;
   * otherwise it moves on by one page.
   */
  private void tipButtonClicked() {
    if (isLastTipPage()) {
      closeFragment();
    } else {
      binding.viewPager2.setCurrentItem(getNextItemIndex());
    }
  }

  private int getNextItemIndex() {
    // Called only when the current page is not the last, so current + 1 stays below the count; for
    // example, page 0 of 3 gives 1.
    return Math.min(adapter.getItemCount(), binding.viewPager2.getCurrentItem() + 1);
  }

  private boolean isLastTipPage() {
    return binding.viewPager2.getCurrentItem() == adapter.getItemCount() - 1;
  }

  private void skipClicked(View view) {
    sendAnalytic();

    closeFragment();
  }

  /**
   * Logs the skip against the alias of the page now shown, mapped to a tip type by
   * TipType.fromString.
   */
  private void sendAnalytic() {
    final BaseTipEvent.TipType tipType =
        BaseTipEvent.TipType.fromString(
            adapter.getTipModelByPosition(binding.viewPager2.getCurrentItem()).getAlias());
    ZalravioAnalytics.getInstance().logEvent(new TipSkippedEvent(tipType));
  }

  /**
   * apply() writes the flag asynchronously, so onCreate does not wait for disk.
   */
  private void setListShownToSharedPrefs(String listAlias) {
    final SharedPreferences sp = getSharedPreferences("ZalravioPrefs", MODE_PRIVATE);
    final SharedPreferences.Editor editor = sp.edit();
    final String listName = getNameListToSaveSharedPrefs(listAlias);
    editor.putBoolean(listName, true);
    editor.apply();
  }

  /**
   * Only the archive set, matched ignoring case, has its own flag; every other alias, including
   * null, intro and allToShow, sets the intro flag.
   */
  private String getNameListToSaveSharedPrefs(String listAlias) {
    if (TipsContent.TIPS_SET_ARCHIVE.equalsIgnoreCase(listAlias)) {
      return "event_tips_archive_shown";
    }
    return "event_intro_shown";
  }

  private void preloadTips(List<TipsModel> tipsModelList) {
    for (TipsModel model : tipsModelList) {
      GlideApp.with(this).load(model.getVideoUri()).preload();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the animation callbacks from each bound holder's WebP drawable when the screen goes
    // away.
    adapter.releasePlayers();
  }

  public void closeFragment() {
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Back is ignored while the intro set is shown, so that set can only be left through the start
   * or skip button; other sets close with RESULT_OK, as skip does.
   */
  @Override
  public void onBackPressed() {
    if (shouldAllowBack()) {
      closeFragment();
    }
  }

  private boolean shouldAllowBack() {
    return !TipsContent.TIPS_SET_INTRO.contentEquals(listAlias);
  }
}

/*
 * Declares the typed handle for the tips layout: a ViewPager2 of pages, a CircleIndicator3 dot
 * indicator inside a RelativeLayout container, and a skip button. It holds no bindable variables,
 * so it only gives access to views. The static inflate methods build it from activity_tips, and
 * the bind methods attach it to an already-inflated view. The overloads without a component use
 * DataBindingUtil's default component.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import io.evsavan.videos.R;

import me.relex.circleindicator.CircleIndicator3;

public abstract class ActivityTipsBinding extends ViewDataBinding {
  /**
   * Nothing here connects this indicator to viewPager2; that link is left to the code using the
   * binding.
   */
  @NonNull
  public final CircleIndicator3 dotsIndicator;

  @NonNull
  public final RelativeLayout pagerIndicatorContainer;

  @NonNull
  public final AppCompatButton skipButton;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Subclasses supply the views already cast from the mapped slots, along with the count of
   * observed fields.
   */
  protected ActivityTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleIndicator3 dotsIndicator, RelativeLayout pagerIndicatorContainer,
      AppCompatButton skipButton, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotsIndicator = dotsIndicator;
    this.pagerIndicatorContainer = pagerIndicatorContainer;
    this.skipButton = skipButton;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component when the caller supplies no DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTipsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTipsBinding>inflateInternal(inflater, R.layout.activity_tips, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTipsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTipsBinding inflate(LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach set to false, a detached root is returned for the caller to
    // place.
    return ViewDataBinding.<ActivityTipsBinding>inflateInternal(inflater, R.layout.activity_tips, null, false, component);
  }

  public static ActivityTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_tips.
    return (ActivityTipsBinding)bind(component, view, R.layout.activity_tips);
  }
}

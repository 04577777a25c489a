/*
 * Abstract binding that exposes the views of the bottom_sheet_switch_to_premium layout as final
 * typed fields, each set once by the protected constructor. Static factories create it. The
 * inflate and bind forms without a component pass DataBindingUtil.getDefaultComponent() to their
 * deprecated overloads. Those overloads call inflateInternal or bind with
 * R.layout.bottom_sheet_switch_to_premium and cast the result. accountInfoView differs from the
 * other fields: it is a nested binding for an included layout, not a View.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import io.evsavan.videos.R;

public abstract class BottomSheetSwitchToPremiumBinding extends ViewDataBinding {
  @NonNull
  public final LayoutCommonAccountDescriptionBinding accountInfoView;

  @NonNull
  public final FrameLayout containerAccountInfo;

  @NonNull
  public final LottieAnimationView imageView;

  @NonNull
  public final ContentLoadingProgressBar progressBar2;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final TextView textView;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes the set of observed local fields;
   * the concrete class passes 1 for accountInfoView.
   */
  protected BottomSheetSwitchToPremiumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutCommonAccountDescriptionBinding accountInfoView,
      FrameLayout containerAccountInfo, LottieAnimationView imageView,
      ContentLoadingProgressBar progressBar2, LinearLayout progressBarLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInfoView = accountInfoView;
    this.containerAccountInfo = containerAccountInfo;
    this.imageView = imageView;
    this.progressBar2 = progressBar2;
    this.progressBarLayout = progressBarLayout;
    this.textView = textView;
  }

  @NonNull
  public static BottomSheetSwitchToPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetSwitchToPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSwitchToPremiumBinding>inflateInternal(inflater, R.layout.bottom_sheet_switch_to_premium, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetSwitchToPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetSwitchToPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a view that is not yet attached to any parent.
    return ViewDataBinding.<BottomSheetSwitchToPremiumBinding>inflateInternal(inflater, R.layout.bottom_sheet_switch_to_premium, null, false, component);
  }

  public static BottomSheetSwitchToPremiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSwitchToPremiumBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Used for a view already inflated from this layout; the layout id tells the library which
    // binding to build for it.
    return (BottomSheetSwitchToPremiumBinding)bind(component, view, R.layout.bottom_sheet_switch_to_premium);
  }
}
